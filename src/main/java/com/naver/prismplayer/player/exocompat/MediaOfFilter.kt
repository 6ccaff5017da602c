package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.dash.manifest.AdaptationSet

/**
 * Keeps every entry whose type is anything other than 3.
 */
internal object MediaOfFilter : (AdaptationSet) -> Boolean {
    override fun invoke(it: AdaptationSet): Boolean = it.type != 3
}
