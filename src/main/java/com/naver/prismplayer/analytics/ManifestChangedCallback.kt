/*
 * Turns a stored player event into a manifest-changed notification carrying the uri and manifest.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class ManifestChangedCallback(
    private val event: PlayerEvent
) : (PlayerEventListener, EventSnippet) -> Unit {
    /**
     * Requires a ManifestLoaded event; its uri and manifest go to the listener unchanged, and
     * other subtypes throw ClassCastException.
     */
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        (event as PlayerEvent.ManifestLoaded).run {
            listener.onManifestChanged(
                eventSnippet = snippet,
                uri = uri,
                manifest = manifest
            )
        }
    }
}
