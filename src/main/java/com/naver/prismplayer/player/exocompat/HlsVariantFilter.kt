package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.hls.playlist.c_2

internal object HlsVariantFilter : (c_2.b_2) -> Boolean {
    override fun invoke(variant: c_2.b_2): Boolean {
        // True only when bit 0x4000 of e is set; other bits are ignored.
        return (variant.b.e and 0x4000) == 0x4000
    }
}
