/*
 * Gson adapter that reads JSON numbers into UShort and writes them back as Int.
 */
package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class UShortTypeAdapter : TypeAdapter<UShort>() {
    override fun read(input: JsonReader): UShort? {
        return if (input.hasNext()) {
            // toUShort keeps the low 16 bits, so 70000 reads as 4464.
            input.nextInt().toUShort()
        } else null
    }

    override fun write(out: JsonWriter, value: UShort?) {
        if (value == null) {
            out.nullValue()
        } else {
            // An Int keeps 32768 to 65535 positive.
            out.value(value.toInt())
        }
    }
}
