/*
 * A Checker Framework qualifier that the checker gives to string literals and uses by default on
 * lower bounds, sitting below TypeParamQualifier in its hierarchy.
 */
package qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultFor;

/**
 * Runtime retention keeps it visible by reflection; it applies to type uses and type parameters.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierForLiterals(LiteralKind.STRING)
@SubtypeOf(value = {TypeParamQualifier.class})
@DefaultFor({TypeUseLocation.LOWER_BOUND})
public @interface StringLiteralQualifier {}
