/*
 * Gson adapter that reads JSON numbers into UByte and writes them back.
 */
package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class UByteTypeAdapter : TypeAdapter<UByte>() {
    /**
     * Reads only when input.hasNext() is true; otherwise returns null.
     */
    override fun read(input: JsonReader): UByte? {
        return if (input.hasNext()) {
            // toUByte keeps only the low 8 bits, so 300 reads as 44.
            input.nextInt().toUByte()
        } else null
    }

    override fun write(out: JsonWriter, value: UByte?) {
        if (value == null) {
            out.nullValue()
        } else {
            // A Short keeps 128 to 255 positive, so 200 writes 200 and not -56.
            out.value(value.toShort())
        }
    }
}
