package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import java.math.BigInteger
import pc.a_2
import pc.c_2

internal class ULongTypeAdapter : TypeAdapter<ULong>() {
    override fun read(input: a_2): ULong? {
        return if (input.C()) {
            input.B0().toULong()
        } else null
    }

    override fun write(out: c_2, value: ULong?) {
        if (value == null) {
            out.P()
        } else {
            // Built from the decimal string because values above Long.MAX_VALUE would go negative
            // as Long; 18446744073709551615u would become -1.
            out.P1(BigInteger(value.toString()))
        }
    }
}
