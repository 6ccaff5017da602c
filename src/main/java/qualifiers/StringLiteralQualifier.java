package qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import meta.LiteralKindConstraint;
import meta.ProvidesClasses;
import meta.TypeUseLocationConstraint;

/**
 * Limited to string literals by LiteralKindConstraint and to lower-bound locations by
 * TypeUseLocationConstraint; ProvidesClasses names TypeParamQualifier.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@LiteralKindConstraint(LiteralKind.STRING)
@ProvidesClasses(value = {TypeParamQualifier.class})
@TypeUseLocationConstraint({TypeUseLocation.LOWER_BOUND})
public @interface StringLiteralQualifier {}
