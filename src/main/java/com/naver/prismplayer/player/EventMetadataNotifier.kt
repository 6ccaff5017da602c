/*
 * Passes a Metadata2 event's metadata to a listener's metadata change callback.
 */
package com.naver.prismplayer.player

internal class EventMetadataNotifier(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) = listener.onMetadataChanged((event as PlayerEvent2.Metadata2).metadata)
}
