/*
 * Holds a start and an end value, and either may be null.
 */
package com.naver.prismplayer.api.audioplatform

data class Range(
    val start: Float? = null,
    val end: Float? = null
)
