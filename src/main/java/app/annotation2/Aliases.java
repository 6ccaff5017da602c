package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yl.p_2;
import yl.w_2;

/**
 * Kept at run time so the alias strings can be read by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Documented
@p_2
@w_2(qualifier = Qualifier.class)
public @interface Aliases {
    String[] value();
}
