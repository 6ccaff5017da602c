package qualifiers;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.ProvidesClasses;
import meta.ExemptMarker;

/**
 * Declares an empty ProvidesClasses list and carries the ExemptMarker meta-annotation.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@ProvidesClasses({})
@ExemptMarker
public @interface TypeParamQualifier {}
