package com.naver.prismplayer.api

import com.google.gson.Gson

/**
 * The one [Gson] that the API helpers parse and write JSON with.
 */
internal object GsonHolder {
    private val gson: Gson by lazy { Gson() }

    fun <T> withGson(block: (Gson) -> T): T = block(gson)
}
