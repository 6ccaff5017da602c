/*
 * Converts Uri to and from JSON for Gson once registered as a type adapter: writing uses the Uri's
 * string form, and reading trims the string and parses it.
 */
package com.naver.prismplayer.api.serializer

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Reads and writes a [Uri] as its string; a blank string reads as null.
 */
class UriSerializer : JsonSerializer<Uri>, JsonDeserializer<Uri> {
    override fun serialize(src: Uri, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString())

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Uri? =
        json.asString.trim().takeIf { it.isNotEmpty() }?.let(Uri::parse)
}
