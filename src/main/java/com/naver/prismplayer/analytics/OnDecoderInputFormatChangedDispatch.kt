/*
 * Captures the Track whose format now feeds the decoder and sends it with the snapshot to
 * onDecoderInputFormatChanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.quality.Track

internal class OnDecoderInputFormatChangedDispatch(private val track: Track) :
    Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onDecoderInputFormatChanged(snapshot, track)
    }
}
