/*
 * Wraps the list of Download entries for a result.
 */
package com.naver.prismplayer.api.audioplatform

data class Result(
    val downloads: List<Download>
)
