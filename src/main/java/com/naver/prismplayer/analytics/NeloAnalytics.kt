package com.naver.prismplayer.analytics

import com.naver.prismplayer.analytics.qoe.QoeSnapshotCollector
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.logger.Nelo
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.rootCause
import com.naver.prismplayer.player.toErrorLabel

/**
 * The Nelo collector that [com.naver.prismplayer.AnalyticsPlaybackSession] attaches to each player:
 * a QoE snapshot collector feeding [NeloAnalyticsImpl], as [com.naver.prismplayer.analytics.qoe.QoeAnalytics]
 * pairs one with its implementation.
 */
class NeloAnalytics(
    qoeSnapshotCollector: QoeSnapshotCollector = QoeSnapshotCollector()
) : CompositeAnalyticsListener(qoeSnapshotCollector, NeloAnalyticsImpl(qoeSnapshotCollector)) {
    companion object {
        /**
         * Reports an error that failed the media load, before any player listener saw the media.
         * Deny-listed errors are not reported, as in [NeloAnalyticsImpl].
         */
        @JvmStatic
        fun sendError(error: PrismPlayerException) {
            if (Gpop.isDenyListed(error.rootCause)) return
            Nelo.reportError(error.toErrorLabel(), PrismPlayer.VERSION_NAME, error.message.orEmpty(), error)
        }
    }
}
