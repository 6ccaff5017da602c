/*
 * Pairs one audio ID with the download token issued for it.
 */
package com.naver.prismplayer.api.audioplatform

internal data class DownloadToken(
    val audioId: String,
    val downloadToken: String
)
