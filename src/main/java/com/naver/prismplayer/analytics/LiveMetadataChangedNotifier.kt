/*
 * Holds an untyped metadata object and hands it, uncast, with each snapshot to the listener's
 * onLiveMetadataChanged.
 */
package com.naver.prismplayer.analytics

internal class LiveMetadataChangedNotifier(private val metadata: Any) :
    (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onLiveMetadataChanged(snapshot, metadata)
    }
}
