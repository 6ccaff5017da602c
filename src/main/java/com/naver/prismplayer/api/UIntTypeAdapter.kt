/*
 * Gson adapter that reads JSON numbers into UInt and writes them back through Long.
 */
package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class UIntTypeAdapter : TypeAdapter<UInt>() {
    override fun read(input: JsonReader): UInt? {
        return if (input.hasNext()) {
            // Reading as a Long fits values above Int.MAX_VALUE, and toUInt keeps the low 32 bits.
            input.nextLong().toUInt()
        } else null
    }

    override fun write(out: JsonWriter, value: UInt?) {
        if (value == null) {
            out.nullValue()
        } else {
            // toLong keeps values above 2147483647 positive.
            out.value(value.toLong())
        }
    }

}
