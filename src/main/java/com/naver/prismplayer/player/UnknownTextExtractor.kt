package com.naver.prismplayer.player

import Vd.J_2
import Vd.L_2
import Vd.r_2
import Vd.s_2
import Vd.t_2
import androidx.media3.common.Format
import java.io.IOException

/**
 * Any input is exposed as a single text track of type text/x-unknown that keeps format.l. The
 * bytes themselves are skipped.
 */
internal class UnknownTextExtractor(private val format: Format) : r_2 {
    /**
     * Accepts every input without inspecting it.
     */
    override fun g(input: s_2) = true

    override fun d(output: t_2) {
        // track id 0, text track type
        val trackOutput = output.a(0, 3)
        // unseekable, duration unset
        output.o(L_2.b_2(-9223372036854775807L))
        output.m()
        trackOutput.d(
            format.a()
                .i0("text/x-unknown")
                .L(format.l)
                .H()
        )
    }

    /**
     * Returns -1 once c reports -1, and 0 for every other call.
     */
    @Throws(IOException::class)
    override fun f(input: s_2, seekPosition: J_2): Int =
        if (input.c(Int.MAX_VALUE) == -1) {
            -1
        } else 0

    override fun release() = Unit

    override fun a(position: Long, timeUs: Long) = Unit
}
