/*
 * Declares a Checker Framework qualifier directly below the top qualifier EmptyTypeUse, on a
 * branch beside CharTypeUse. MultiBoundTypeUse sits below both.
 */
package app.typeuse;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.SubtypeOf;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(EmptyTypeUse.class)
public @interface TypeUseMarker {}
