package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import yl.E_2;
import yl.h_2;

/**
 * Allowed on type uses and type parameters, and retained for reflection at run time.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@E_2({})
@Retention(RetentionPolicy.RUNTIME)
@h_2
public @interface TypeMarker {
}
