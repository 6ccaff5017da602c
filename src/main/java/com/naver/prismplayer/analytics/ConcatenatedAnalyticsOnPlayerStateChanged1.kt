/*
 * Captures a player state and an optional exception, then forwards both, after the snapshot, to a
 * listener's onPlayerStateChanged; a null exception is passed through unchanged.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException

internal class ConcatenatedAnalyticsOnPlayerStateChanged1(private val state: PrismPlayer.State, private val exception: PrismPlayerException?) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onPlayerStateChanged(snapshot, state, exception)
    }
}
