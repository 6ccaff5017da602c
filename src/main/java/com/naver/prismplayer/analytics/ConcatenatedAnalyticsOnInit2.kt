/*
 * Calls a listener's onInit with the snapshot plus the player captured at construction, so each
 * instance stays bound to one player.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer

internal class ConcatenatedAnalyticsOnInit2(private val player: PrismPlayer) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onInit(snapshot, player)
    }
}
