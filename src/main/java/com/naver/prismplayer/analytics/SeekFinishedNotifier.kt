/*
 * Holds the position given at construction and passes it with each snapshot to the listener's
 * onSeekFinished.
 */
package com.naver.prismplayer.analytics

internal class SeekFinishedNotifier(private val position: Long) :
    (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onSeekFinished(snapshot, position)
    }
}
