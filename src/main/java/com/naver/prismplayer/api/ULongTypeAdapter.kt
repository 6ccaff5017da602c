/*
 * Gson adapter that reads a ULong from text and writes it as a BigInteger number.
 */
package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import java.math.BigInteger
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class ULongTypeAdapter : TypeAdapter<ULong>() {
    override fun read(input: JsonReader): ULong? {
        return if (input.hasNext()) {
            // nextString also accepts a JSON number, so all 64 bits parse; toULong throws
            // NumberFormatException on negative or too large text.
            input.nextString().toULong()
        } else null
    }

    override fun write(out: JsonWriter, value: ULong?) {
        if (value == null) {
            out.nullValue()
        } else {
            // 18446744073709551615 writes as an unsigned number.
            out.value(BigInteger(value.toString()))
        }
    }
}
