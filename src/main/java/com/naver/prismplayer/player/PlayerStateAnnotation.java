/*
 * Marker annotation dropped after compilation under both Java and Kotlin source retention.
 */
package com.naver.prismplayer.player;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface PlayerStateAnnotation {
}
