package com.naver.prismplayer.player.exocompat

import Ad.a_2

internal object PlayingMuxedStreamTypeFilter : (a_2) -> Boolean {
    override fun invoke(it: a_2): Boolean {
        // Accepts only entries whose b is 1 or 2; rejects all others.
        return it.b == 2 || it.b == 1
    }
}
