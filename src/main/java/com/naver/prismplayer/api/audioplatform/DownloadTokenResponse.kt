/*
 * Wraps a token reply; result and message may each be absent.
 */
package com.naver.prismplayer.api.audioplatform

internal data class DownloadTokenResponse(val result: DownloadTokenResult?, val message: String?)
