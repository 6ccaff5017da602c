/*
 * Reports a held volume change event to the listener's onPumpingDetected, passing its timeMs and
 * volume with the snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class PumpingDetectedNotifier(private val event: PlayerEvent) :
    (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        // Both casts throw ClassCastException unless the event is a VolumeChanged.
        listener.onPumpingDetected(
            snapshot,
            (event as PlayerEvent.VolumeChanged).timeMs,
            (event as PlayerEvent.VolumeChanged).volume
        )
    }
}
