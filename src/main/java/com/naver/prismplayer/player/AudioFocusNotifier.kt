/*
 * Passes an Index event's index to a listener as the audio focus change; any other event subtype
 * fails the cast.
 */
package com.naver.prismplayer.player

internal class AudioFocusNotifier(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) = listener.onAudioFocusChange((event as PlayerEvent2.Index).index)
}
