package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import pc.a_2
import pc.c_2

internal class UIntTypeAdapter : TypeAdapter<UInt>() {
    override fun read(input: a_2): UInt? {
        return if (input.C()) {
            input.W().toUInt()
        } else null
    }

    override fun write(out: c_2, value: UInt?) {
        if (value == null) {
            out.P()
        } else {
            // Widened to Long because values above Int.MAX_VALUE, like 4000000000u, would be
            // negative as Int.
            out.A1(value.toLong())
        }
    }

}
