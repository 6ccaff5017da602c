/*
 * Passes a VideoFrame event's width, height, rotation and pixel ratio to a listener's video size
 * callback.
 */
package com.naver.prismplayer.player

internal class VideoSizeNotifier(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        with(event as PlayerEvent2.VideoFrame) {
            listener.onVideoSizeChanged(width, height, rotation, pixelRatio)
        }
}
