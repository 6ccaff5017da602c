package com.naver.prismplayer.api.audioplatform

import lc.JsonField

class AudioDrm @JvmOverloads constructor(
    @field:JsonField
    val cdnUrl: String? = null,
    @field:JsonField
    val license: ContentUri? = null,
    @field:JsonField
    val cid: String? = null
)
