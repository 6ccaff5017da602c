package com.naver.prismplayer.player

/**
 * Metadata is untyped; the listener receives it exactly as captured.
 */
internal class LiveMetadataChangedNotifier(
    private val metadata: Any
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) = listener.onLiveMetadataChanged(metadata)
}
