package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * width and height are required Ints; frameRate defaults to null.
 */
class EncodingOption(
    @a_2 val id: String,
    @a_2 val name: String,
    @a_2 val profile: String?,
    @a_2 val width: Int,
    @a_2 val height: Int,
    @a_2 val frameRate: Float? = null
)
