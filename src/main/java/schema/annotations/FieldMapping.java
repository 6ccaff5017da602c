/*
 * Field-only annotation, kept at runtime, that gives a field a name and a required flag which can
 * be read through reflection.
 */
package schema.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FIELD)
public @interface FieldMapping {
    /**
     * Neither element has a default, so every use must give both name and required.
     */
    String name();
    boolean required();
}
