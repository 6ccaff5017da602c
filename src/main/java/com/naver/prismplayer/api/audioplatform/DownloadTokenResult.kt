/*
 * Holds the download tokens returned inside a token response's result.
 */
package com.naver.prismplayer.api.audioplatform

internal data class DownloadTokenResult(val downloadTokens: List<DownloadToken>)
