/*
 * Holds an optional URL and CDN URL, marked with Gson's Expose so they are kept under
 * expose-filtered serialization.
 */
package com.naver.prismplayer.api.audioplatform

import kotlin.jvm.JvmOverloads

import com.google.gson.annotations.Expose

class Progressive @JvmOverloads constructor(
    @field:Expose
    val url: String? = null,
    @field:Expose
    val cdnUrl: String? = null
)
