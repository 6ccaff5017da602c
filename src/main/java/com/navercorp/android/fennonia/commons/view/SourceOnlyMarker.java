/*
 * Annotation with no members, kept only in source code for both the Java and Kotlin compilers.
 */
package com.navercorp.android.fennonia.commons.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface SourceOnlyMarker {}
