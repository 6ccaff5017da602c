/*
 * Pairs AudioInfo2 with an optional DrmInfo and download token, both null by default.
 */
package com.naver.prismplayer.api.audioplatform

data class Download(
    val audioInfo: AudioInfo2,
    val drmInfo: DrmInfo? = null,
    val downloadToken: String? = null
)
