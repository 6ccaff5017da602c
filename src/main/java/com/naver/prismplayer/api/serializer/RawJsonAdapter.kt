/*
 * Gson adapter that reads any JSON value as compact JSON text and writes a String back as a quoted
 * JSON string, not raw JSON.
 */
package com.naver.prismplayer.api.serializer

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class RawJsonAdapter : TypeAdapter<String>() {
    override fun read(reader: JsonReader?): String =
        JsonParser().parse(reader).toString()

    override fun write(out: JsonWriter?, value: String?) {
        out?.value(value)
    }
}
