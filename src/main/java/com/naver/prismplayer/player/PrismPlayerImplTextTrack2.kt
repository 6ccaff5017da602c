/*
 * Hands the captured MediaText to each listener it is invoked with via onMediaTextChanged.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaText

private class PrismPlayerImplTextTrack2(private val track: MediaText) : (EventListener) -> Unit {
    override fun invoke(publish: EventListener) = publish.onMediaTextChanged(track)
}
