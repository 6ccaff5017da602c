package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import pc.a_2
import pc.c_2

internal class UByteTypeAdapter : TypeAdapter<UByte>() {
    /**
     * Reads only when input.C() is true; otherwise returns null.
     */
    override fun read(input: a_2): UByte? {
        return if (input.C()) {
            input.S().toUByte()
        } else null
    }

    override fun write(out: c_2, value: UByte?) {
        if (value == null) {
            out.P()
        } else {
            // Widened to Short so 128..255 stay positive; 200u as a Byte would be -56.
            out.P1(value.toShort())
        }
    }
}
