/*
 * Gson deserializer that ignores the passed context and decodes the element into PlayTime with a
 * fresh default Gson, so no registered adapters or exclusion strategies apply.
 */
package com.naver.prismplayer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.naver.prismplayer.analytics.pcpt.model.PlayTime
import java.lang.reflect.Type

internal object PlayTimeDeserializer : JsonDeserializer<PlayTime> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): PlayTime =
        Gson().fromJson(json, PlayTime::class.java)
}
