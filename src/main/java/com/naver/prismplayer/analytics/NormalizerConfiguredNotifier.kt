/*
 * Turns a held audio normalize event into an onNormalizerConfigured call that carries its mode and
 * level alongside the snapshot.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class NormalizerConfiguredNotifier(private val event: PlayerEvent) :
    (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        // Both casts throw ClassCastException unless the event is an AudioNormalizeChanged.
        listener.onNormalizerConfigured(
            snapshot,
            (event as PlayerEvent.AudioNormalizeChanged).mode,
            (event as PlayerEvent.AudioNormalizeChanged).level
        )
    }
}
