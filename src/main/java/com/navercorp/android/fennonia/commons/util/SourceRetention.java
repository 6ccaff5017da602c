/*
 * Marker annotation kept only in source for both Kotlin and Java, so it never reaches class files
 * or runtime.
 */
package com.navercorp.android.fennonia.commons.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface SourceRetention {
}
