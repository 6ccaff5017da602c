package com.naver.prismplayer.player.exocompat

import Ad.a_2

internal object PlayingMuxedStreamTypeValue : (a_2) -> Int {
    override fun invoke(it: a_2): Int {
        // Returns b exactly as stored, with no conversion or range check.
        return it.b
    }
}
