/*
 * Reports a finished seek to a listener, passing the snapshot and the position captured at
 * construction unchanged.
 */
package com.naver.prismplayer.analytics

internal class ConcatenatedAnalyticsOnSeekFinished1(private val position: Long) :
    Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onSeekFinished(snapshot, position)
    }
}
