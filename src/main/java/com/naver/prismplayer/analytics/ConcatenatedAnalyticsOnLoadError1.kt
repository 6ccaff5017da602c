/*
 * Carries a possibly null exception and forwards it unchanged with the snapshot to a listener's
 * onLoadError, so a null value reaches the listener as null.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class ConcatenatedAnalyticsOnLoadError1(private val exception: PrismPlayerException?) : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onLoadError(snapshot, exception)
    }
}
