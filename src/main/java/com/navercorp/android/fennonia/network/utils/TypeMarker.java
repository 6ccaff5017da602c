/*
 * Defines a marker annotation with no members for types. It is kept at runtime so reflection can
 * find it, and Kotlin limits it to classes.
 */
package com.navercorp.android.fennonia.network.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
public @interface TypeMarker {
}
