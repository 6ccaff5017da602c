package app.annotation.typeuse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

import qualifiers.ExemptMarker;
import qualifiers.LiteralKindAnnotation;
import qualifiers.ProvidesClasses;
import qualifiers.SingleLocation;
import qualifiers.TypeUseMarker;

/**
 * Meta-annotations link this qualifier to the null literal and to lower bounds; ProvidesClasses is
 * left empty.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@LiteralKindAnnotation(LiteralKind.NULL)
@ProvidesClasses({})
@SingleLocation(TypeUseLocation.LOWER_BOUND)
@ExemptMarker
@TypeUseMarker
public @interface NullLiteralQualifier {
}
