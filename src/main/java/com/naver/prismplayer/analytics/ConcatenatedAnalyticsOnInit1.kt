/*
 * Stateless singleton that forwards only the snapshot to a listener's onInit callback, adding no
 * other arguments.
 */
package com.naver.prismplayer.analytics

internal object ConcatenatedAnalyticsOnInit1 : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onInit(snapshot)
    }
}
