/*
 * @JvmOverloads gives Java callers a url-only constructor, which leaves xtd null.
 */
package com.naver.prismplayer.api.audioplatform

import kotlin.jvm.JvmOverloads
import com.google.gson.annotations.Expose

class ContentUri @JvmOverloads constructor(
    @Expose
    val url: String,

    @Expose
    val xtd: Long? = null
)
