/*
 * Captures a count of dropped video frames and the milliseconds over which they were counted, then
 * sends both with the snapshot to onDroppedVideoFrames.
 */
package com.naver.prismplayer.analytics

internal class OnDroppedVideoFramesDispatch(
    private val droppedFrames: Int,
    private val elapsedMs: Long
) : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onDroppedVideoFrames(snapshot, droppedFrames, elapsedMs)
    }
}
