/*
 * Reports a user interaction to a listener, passing the snapshot and the action string captured at
 * construction.
 */
package com.naver.prismplayer.analytics

internal class ConcatenatedAnalyticsOnUserInteraction1(private val action: String) :
    Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onUserInteraction(snapshot, action)
    }
}
