/*
 * Marks a method or constructor whose return guarantees the Qualifier type for every expression in
 * value(), and overriding methods inherit that promise.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.PostconditionAnnotation;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Documented
@InheritedAnnotation
@PostconditionAnnotation(qualifier = Qualifier.class)
public @interface Aliases {
    // Expressions that hold the Qualifier type once the annotated method returns.
    String[] value();
}
