package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist

internal object HlsVariantFilter : (HlsMultivariantPlaylist.Variant) -> Boolean {
    override fun invoke(variant: HlsMultivariantPlaylist.Variant): Boolean {
        // True only when bit 0x4000 of roleFlags is set; other bits are ignored.
        return (variant.format.roleFlags and 0x4000) == 0x4000
    }
}
