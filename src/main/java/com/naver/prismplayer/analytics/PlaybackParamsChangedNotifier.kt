/*
 * Keeps the old and new playback params and delivers them to the listener as a ParamsChanged event
 * through onUndeliveredAnalyticsEvent.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlayerEvent

internal class PlaybackParamsChangedNotifier(
    private val previousParams: PlaybackParams,
    private val params: PlaybackParams
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        // A new ParamsChanged is built on every call, so each listener gets its own event object.
        listener.onUndeliveredAnalyticsEvent(
            snapshot,
            PlayerEvent.ParamsChanged(previousParams, params)
        )
    }
}
