package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yl.E_2;

/**
 * Applies to type uses and type parameters, and stays visible at run time.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@E_2(Qualifier.class)
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNullType {
}
