/*
 * Stateless singleton whose invoke hands only the snapshot to a listener's onPlaybackSpeedChanged
 * callback.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnPlaybackSpeedChanged1 : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onPlaybackSpeedChanged(snapshot)
    }
}
