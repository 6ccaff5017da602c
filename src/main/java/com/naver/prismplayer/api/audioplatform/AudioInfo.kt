package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

/**
 * ail has no default and is non-null, so every constructor overload requires it.
 */
class AudioInfo @JvmOverloads constructor(
    @field:Expose
    val hlsManifest: ContentUri? = null,
    @field:Expose
    val progressive: Progressive? = null,
    @field:Expose
    val drm: AudioDrm? = null,

    @field:Expose
    val ail: AudioInfraLog
)
