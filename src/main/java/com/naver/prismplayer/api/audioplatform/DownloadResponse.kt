/*
 * Wraps a nullable Result, so callers must check for null before reading it.
 */
package com.naver.prismplayer.api.audioplatform

data class DownloadResponse(
    val result: Result?
)
