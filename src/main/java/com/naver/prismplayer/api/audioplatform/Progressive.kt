package com.naver.prismplayer.api.audioplatform

import kotlin.jvm.JvmOverloads

import annotations.Field

class Progressive @JvmOverloads constructor(
    @field:Field
    val url: String? = null,
    @field:Field
    val cdnUrl: String? = null
)
