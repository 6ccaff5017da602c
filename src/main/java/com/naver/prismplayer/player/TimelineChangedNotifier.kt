/*
 * Notifies a listener of a timeline change, reading the player's isPipEnabled when invoked rather
 * than at construction.
 */
package com.naver.prismplayer.player

internal class TimelineChangedNotifier(
    private val player: PrismPlayerImpl
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        listener.onTimelineChanged(player.isPipEnabled)
}
