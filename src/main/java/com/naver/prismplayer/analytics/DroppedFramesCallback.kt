/*
 * Turns a stored player event into a dropped-video-frames notification for a listener.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class DroppedFramesCallback(
    private val event: PlayerEvent
) : (PlayerEventListener, EventSnippet) -> Unit {
    /**
     * The event must be a ProgressUpdated; its count and positionMs are passed as is, and other
     * subtypes throw ClassCastException.
     */
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        (event as PlayerEvent.ProgressUpdated).run {
            listener.onDroppedVideoFrames(
                eventSnippet = snippet,
                droppedFrames = count,
                intervalDuration = positionMs
            )
        }
    }
}
