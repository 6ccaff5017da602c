package com.naver.prismplayer.api.audioplatform

/**
 * 오디오 정보
 */
data class AudioManifest2 @JvmOverloads constructor(
    val audioInfo: AudioInfo2?,
    val ail: AudioInfraLog2? = null,
    val drmInfo: DrmInfo? = null
)
