/*
 * Hands a Text event's text to a listener as cue text.
 */
package com.naver.prismplayer.player

internal class CueTextNotifier(
    private val event: PlayerEvent2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) = listener.onCueText((event as PlayerEvent2.Text).text)
}
