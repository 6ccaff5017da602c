/*
 * Gson serializer that ignores the passed context and encodes PlayTime with a fresh default Gson,
 * bypassing any adapters or exclusion strategies registered elsewhere.
 */
package com.naver.prismplayer

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.naver.prismplayer.analytics.pcpt.model.PlayTime
import java.lang.reflect.Type

internal object PlayTimeSerializer : JsonSerializer<PlayTime> {
    override fun serialize(src: PlayTime, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        Gson().toJsonTree(src)
}
