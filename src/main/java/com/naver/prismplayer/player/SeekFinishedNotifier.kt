/*
 * Reports a finished seek to a listener with a Position event's position and whether the user
 * caused it.
 */
package com.naver.prismplayer.player

internal class SeekFinishedNotifier(
    private val event: PlayerEvent2,
    private val byUser: Boolean
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        with(event as PlayerEvent2.Position) {
            listener.onSeekFinished(position, byUser)
        }
}
