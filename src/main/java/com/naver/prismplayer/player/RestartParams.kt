/*
 * Immutable restart options; RestartParams() denies no features and starts at position 0.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.Feature

data class RestartParams(
    val deniedFeatures: Set<Feature> = emptySet(),
    val positionMs: Long = 0,
    val extras: Map<String, Any> = emptyMap(),
    val hint: String = ""
)
