/*
 * Forwards a quality-change failure to a listener with the given snapshot and the exception
 * captured at construction, which may be null.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayerException

internal class ConcatenatedAnalyticsOnQualityChangeError1(private val exception: PrismPlayerException?) :
    Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onQualityChangeError(snapshot, exception)
    }
}
