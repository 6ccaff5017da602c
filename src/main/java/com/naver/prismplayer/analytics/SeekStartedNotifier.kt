/*
 * Holds a seek's target and current positions, fixed at construction, and passes both with each
 * snapshot to the listener's onSeekStarted.
 */
package com.naver.prismplayer.analytics

internal class SeekStartedNotifier(
    private val targetPosition: Long,
    private val currentPosition: Long
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        // Target comes before current here, the same order as in the constructor.
        listener.onSeekStarted(snapshot, targetPosition, currentPosition)
    }
}
