package com.naver.prismplayer.api.audioplatform

import annotation.ApiField

/**
 * sid and du have no defaults, so every caller must pass them. du may be null.
 */
class AudioInfraLog @JvmOverloads constructor(
    @ApiField val aid: String? = null,
    @ApiField val sid: Int,
    @ApiField val cc: String? = null,
    @ApiField val q: String? = null,
    @ApiField val du: Long?,
    @ApiField val cdn: String? = null
)
