/*
 * Reports a seek start using a Range2 event's start and end plus whether the user seeked; other
 * subtypes fail the cast.
 */
package com.naver.prismplayer.player

internal class SeekStartedNotifier(
    private val event: PlayerEvent2,
    private val seekByUser: Boolean
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        with(event as PlayerEvent2.Range2) {
            listener.onSeekStarted(start, end, seekByUser)
        }
}
