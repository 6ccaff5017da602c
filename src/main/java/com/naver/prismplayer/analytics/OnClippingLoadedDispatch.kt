/*
 * Captures the real clip duration in milliseconds and sends it with the snapshot to
 * onClippingLoaded when a clipping has loaded.
 */
package com.naver.prismplayer.analytics

internal class OnClippingLoadedDispatch(private val realDurationMs: Long) :
    Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onClippingLoaded(snapshot, realDurationMs)
    }
}
