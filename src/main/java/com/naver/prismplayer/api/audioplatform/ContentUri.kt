package com.naver.prismplayer.api.audioplatform

import kotlin.jvm.JvmOverloads
import lc.a_2

/**
 * JvmOverloads lets Java callers pass only url, leaving xtd null.
 */
class ContentUri @JvmOverloads constructor(
    @a_2
    val url: String,

    @a_2
    val xtd: Long? = null
)
