/*
 * Checker Framework qualifier placed directly below TypeAnnotationRoot; BoundedType is declared
 * below it.
 */
package app.annotation3;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Target({
    ElementType.TYPE_USE,
    ElementType.TYPE_PARAMETER
})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@SubtypeOf(TypeAnnotationRoot.class)
public @interface TypeNames {
    // Required on every use, since it has no default.
    String[] value();
}
