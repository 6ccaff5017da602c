package com.naver.prismplayer.analytics

/**
 * Metadata may be null and reaches every listener exactly as given.
 */
internal class LiveMetadataChangedNotifier(private val metadata: Any?) :
    (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onLiveMetadataChanged(snapshot, metadata)
    }
}
