/*
 * Passes a LiveLatency event's latency mode and hint, in that order, to a listener's callback.
 */
package com.naver.prismplayer.player

internal class LiveLatencyNotifier(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        with(event as PlayerEvent2.LiveLatency) {
            listener.onLiveLatencyChanged(liveLatencyMode, hint)
        }
}
