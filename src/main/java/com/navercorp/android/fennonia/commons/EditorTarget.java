/*
 * Marker annotation with no members, kept at runtime so reflection can read it. Java allows it on
 * types, fields, methods and parameters, Kotlin on the listed targets; SeDispatchers marks its
 * setters with it.
 */
package com.navercorp.android.fennonia.commons;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Target(
   allowedTargets = {AnnotationTarget.FIELD, AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.TYPEALIAS}
)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface EditorTarget {
}
