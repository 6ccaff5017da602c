package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import pc.a_2
import pc.c_2

internal class UShortTypeAdapter : TypeAdapter<UShort>() {
    override fun read(input: a_2): UShort? {
        return if (input.C()) {
            input.S().toUShort()
        } else null
    }

    override fun write(out: c_2, value: UShort?) {
        if (value == null) {
            out.P()
        } else {
            // Widened to Int so 32768..65535 stay positive; 65535u as a Short would be -1.
            out.P1(value.toInt())
        }
    }
}
