/*
 * Holds a play-token reply: a message plus a result that may be null.
 */
package com.naver.prismplayer.api.audioplatform

internal data class PlayTokenResponse(
    val message: String,
    val result: PlayTokenResult?
)
