package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer

internal class PlayerStateChangedNotifier(
    private val state: PrismPlayer.State,
    private val collector: AnalyticsCollector
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        // The player's error is read per listener call, not captured at construction.
        listener.onPlayerStateChanged(
            snapshot,
            state,
            collector.player.exception
        )
    }
}
