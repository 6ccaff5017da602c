/*
 * Marks a method or constructor whose boolean result decides whether the listed expressions hold
 * the Qualifier type, and overriding methods inherit the mark.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.ConditionalPostconditionAnnotation;
import org.checkerframework.framework.qual.InheritedAnnotation;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@ConditionalPostconditionAnnotation(qualifier = Qualifier.class)
@Documented
@InheritedAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface Check {

    // Container for several Check marks on one method, so that different expressions can be tied
    // to different results.
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @ConditionalPostconditionAnnotation(qualifier = Qualifier.class)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Checks {
        Check[] value();
    }

    // Expressions that get the Qualifier type when the method returns the value given by result().
    String[] expression();

    boolean result();
}
