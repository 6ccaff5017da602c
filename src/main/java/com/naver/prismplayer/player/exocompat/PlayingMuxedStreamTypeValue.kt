package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.dash.manifest.AdaptationSet

internal object PlayingMuxedStreamTypeValue : (AdaptationSet) -> Int {
    override fun invoke(it: AdaptationSet): Int {
        // Returns type exactly as stored, with no conversion or range check.
        return it.type
    }
}
