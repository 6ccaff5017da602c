/*
 * Holds a content id, optional position, a timestamp and a completion flag.
 */
package com.naver.prismplayer.api.audioplatform

data class Content(
    val contentsId: String?,
    val position: Double?,
    val timestamp: Long,
    val isComplete: Boolean
)
