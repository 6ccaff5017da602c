/*
 * Holds one untyped metadata object and passes it, after the snapshot, to a listener's
 * onLiveMetadataChanged without inspecting it.
 */
package com.naver.prismplayer.analytics

internal class ConcatenatedAnalyticsOnLiveMetadataChanged1(private val metadata: Any) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onLiveMetadataChanged(snapshot, metadata)
    }
}
