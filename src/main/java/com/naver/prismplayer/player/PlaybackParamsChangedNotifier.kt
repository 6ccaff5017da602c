/*
 * Passes the new and then the old playback parameters to a listener, keeping that argument order.
 */
package com.naver.prismplayer.player

internal class PlaybackParamsChangedNotifier(
    private val newParams: PlaybackParams,
    private val oldParams: PlaybackParams
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        listener.onPlaybackParamsChanged(newParams, oldParams)
}
