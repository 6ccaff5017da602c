/*
 * Middle qualifier in the hierarchy, below TypeMarker and above NonNullType, usable on type uses
 * and type parameters.
 */
package app.annotation2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@SubtypeOf(TypeMarker.class)
@Retention(RetentionPolicy.RUNTIME)
public @interface Qualifier {
}
