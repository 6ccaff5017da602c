/*
 * Writes a task failure's code into the Event's P2P error warning field; the PlayerEvent must be a
 * Task.Failure, or the cast throws.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PlayerEvent

internal class UndeliveredFailureSetter(private val playerEvent: PlayerEvent) :
    (Event) -> Unit {
    override fun invoke(event: Event) {
        event.p2pErrorWarning(
            (playerEvent as PlayerEvent.Task.Failure).code
        )
    }

}
