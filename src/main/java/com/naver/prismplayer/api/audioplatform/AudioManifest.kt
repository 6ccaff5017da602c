package com.naver.prismplayer.api.audioplatform

import annotation.ApiField

/**
 * Both fields default to null, so a missing result must be handled by callers.
 */
class AudioManifest @JvmOverloads constructor(
    @ApiField val message: String? = null,

    @ApiField val result: AudioInfo? = null
)
