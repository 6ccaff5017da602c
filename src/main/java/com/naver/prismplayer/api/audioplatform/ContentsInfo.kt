/*
 * Wraps an optional list of Content that is null, not empty, by default.
 */
package com.naver.prismplayer.api.audioplatform

data class ContentsInfo(
    val contents: List<Content>? = null
)
