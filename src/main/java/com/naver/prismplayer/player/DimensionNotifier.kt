/*
 * Passes a MediaDimension event's dimension to a listener; any other event subtype makes the cast
 * throw.
 */
package com.naver.prismplayer.player

internal class DimensionNotifier(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        with(event as PlayerEvent2.MediaDimension) {
            listener.onDimensionChanged(mediaDimension)
        }
}
