/*
 * Turns a stored player event into a loudness-measured notification with three values.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerEvent

internal class LoudnessMeasuredCallback(
    private val event: PlayerEvent
) : (PlayerEventListener, EventSnippet) -> Unit {
    /**
     * Casts the event to SpeedChanged, so any other subtype throws ClassCastException; its three
     * fields are passed on without conversion.
     */
    override fun invoke(listener: PlayerEventListener, snippet: EventSnippet) {
        (event as PlayerEvent.SpeedChanged).run {
            listener.onLoudnessMeasured(
                eventSnippet = snippet,
                integrated = speed,
                shortTerm = minSpeed,
                momentary = maxSpeed
            )
        }
    }
}
