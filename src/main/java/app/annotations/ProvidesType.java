/*
 * Declares a runtime-retained annotation for methods, fields and types that carries one Class
 * value.
 */
package app.annotations;

import app.annotations2.MarkerAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MarkerAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.METHOD,
        ElementType.FIELD,
        ElementType.TYPE})
public @interface ProvidesType {
    // Has no default, so every use must name a class.
    Class<?> value();
}
