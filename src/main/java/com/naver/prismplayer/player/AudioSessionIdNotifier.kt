/*
 * Reports an audio session id to a listener, taken from a Buffer2 event's size field.
 */
package com.naver.prismplayer.player

internal class AudioSessionIdNotifier(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) = listener.onAudioSessionId((event as PlayerEvent2.Buffer2).size)
}
