/*
 * Records on a QoE Event whether a timed player task used a Delay action. Start events set the
 * connector flag, Stop events the index server flag, and Delay events the config-loading flag.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PlayerEvent

internal class UndeliveredTimedSetter(private val playerEvent: PlayerEvent) :
    (Event) -> Unit {
    override fun invoke(event: Event) {
        // The PlayerEvent must be a Task.Timed, or this cast throws.
        val timed = playerEvent as PlayerEvent.Task.Timed
        val delayed = timed.action is PlayerEvent.Task.Action.Delay
        when (timed) {
            is PlayerEvent.Task.Timed.Start -> event.p2pConnector(delayed)
            is PlayerEvent.Task.Timed.Stop -> event.p2pIndexServer(delayed)
            is PlayerEvent.Task.Timed.Delay -> event.p2pLoadConfig(delayed)
        }
    }

}
