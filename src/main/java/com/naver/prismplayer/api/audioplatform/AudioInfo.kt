package com.naver.prismplayer.api.audioplatform

import lc.JsonField

/**
 * ail has no default and is non-null, so every constructor overload requires it.
 */
class AudioInfo @JvmOverloads constructor(
    @field:JsonField
    val hlsManifest: ContentUri? = null,
    @field:JsonField
    val progressive: Progressive? = null,
    @field:JsonField
    val drm: AudioDrm? = null,

    @field:JsonField
    val ail: AudioInfraLog
)
