/*
 * Carries a possibly null exception and forwards it unchanged with the snapshot to a listener's
 * onPlayerError, so a null exception arrives as null.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class ConcatenatedAnalyticsOnPlayerError1(private val exception: PrismPlayerException?) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onPlayerError(snapshot, exception)
    }
}
