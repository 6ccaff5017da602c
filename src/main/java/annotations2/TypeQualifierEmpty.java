package annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import qualifiers.ExemptMarker;
import qualifiers.ProvidesClasses;
import qualifiers.TypeUseMarker;

/**
 * Type qualifier with an empty list of provided classes.
 *
 * @see TypeQualifierBounds
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@ProvidesClasses({})
@ExemptMarker
@TypeUseMarker
public @interface TypeQualifierEmpty {
}
