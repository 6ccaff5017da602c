/*
 * Declares a Checker Framework qualifier directly below MultiBoundTypeUse, and so below both
 * CharTypeUse and TypeUseMarker. BoundedTypeUse in turn sits below it.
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
@SubtypeOf({MultiBoundTypeUse.class})
public @interface ParameterTypeUse {}
