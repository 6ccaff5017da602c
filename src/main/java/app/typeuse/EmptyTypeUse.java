/*
 * Declares the top qualifier of this Checker Framework hierarchy: its empty SubtypeOf list gives
 * it no supertype, and every other qualifier here descends from it.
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
@SubtypeOf({})
public @interface EmptyTypeUse {}
