/*
 * Reports one reset by calling both onReset overloads in order; only the second receives the skip
 * flag.
 */
package com.naver.prismplayer.analytics

internal class ResetCallback(private val skip: Boolean) : (PlayerEventListener, EventSnippet) -> Unit {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onReset(snapshot)
        listener.onReset(snapshot, skip)
    }
}
