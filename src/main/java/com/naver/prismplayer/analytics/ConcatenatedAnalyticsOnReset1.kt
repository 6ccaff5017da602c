/*
 * Reports a reset by calling both onReset overloads on the listener, first without and then with
 * the captured skip flag.
 */
package com.naver.prismplayer.analytics

internal class ConcatenatedAnalyticsOnReset1(private val skip: Boolean) :
    Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onReset(snapshot)
        listener.onReset(snapshot, skip)
    }
}
