package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.dash.manifest.AdaptationSet

internal object PlayingMuxedStreamTypeFilter : (AdaptationSet) -> Boolean {
    override fun invoke(it: AdaptationSet): Boolean {
        // Accepts only entries whose type is 1 or 2; rejects all others.
        return it.type == 2 || it.type == 1
    }
}
