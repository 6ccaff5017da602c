/*
 * A second marker annotation, likewise kept only in source by both the Java and the Kotlin
 * retention settings.
 */
package com.naver.prismplayer.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface SourceOnlyMarker {
}
