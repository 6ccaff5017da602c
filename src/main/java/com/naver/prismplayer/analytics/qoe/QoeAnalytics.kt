/*
 * Builds QoE analytics as one composite listener. The same QoeSnapshotCollector instance is both
 * listed first in the composite and handed to QoeAnalyticsImpl. Passing null for the collector
 * leaves the impl as the only entry, because listOfNotNull drops the null. A test policy,
 * MOCK_POLICY, is also defined: a "quality" event on a fixed time table and an "error" event
 * without one. Its tidgt is taken once from now() when the top-level value is initialized.
 */
package com.naver.prismplayer.analytics.qoe

import android.content.Context
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.analytics.CompositeAnalyticsListener
import com.naver.prismplayer.api.QoePolicyUri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer

/**
 * QoeAnalytics combines the incremental snapshot collector with [QoeAnalyticsImpl].
 */
class QoeAnalytics @JvmOverloads constructor(
    context: Context,
    age: Int? = null,
    gender: String? = null,
    stid: String? = null,
    bCookie: String? = null,
    sid: Int = PrismPlayer.requireConfig().serviceId,
    apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
    overridePolicyApiUrl: String? = null,
    incrementalSnapshotCollector: QoeSnapshotCollector? = QoeSnapshotCollector()
) : CompositeAnalyticsListener(
    listOfNotNull(
        incrementalSnapshotCollector,
        QoeAnalyticsImpl(
            context,
            age,
            gender,
            stid,
            bCookie,
            sid,
            apiStage,
            overridePolicyApiUrl,
            incrementalSnapshotCollector
        )
    )
) {
    /**
     * DEBUG and TRACE are lazy, so each reads Logger.enabled only on its first access, not at
     * class load, and then stays false for the rest of the process.
     */
    companion object {
        internal const val TAG = "QoE"

        // The logger is queried, but the flag is always off.
        internal val DEBUG by lazy {
            Logger.enabled
            false
        }

        // The logger is queried, but the flag is always off.
        internal val TRACE by lazy {
            Logger.enabled
            false
        }
    }
}

/**
 * QoE 단독인 경우 테스트할 [Policy]를 제공합니다.
 *
 */
val MOCK_POLICY: Policy = Policy(
    tid = "JWUXmxxnxYB9FZ9Fx9aRXT",
    tidgt = now(),
    tracking = Tracking(
        arrayListOf(
            StatPolicy(
                type = "qoe",
                event = "quality",
                timeTable = arrayListOf(3, 5, 8, 13, 21, 34, 60),
                url = QoePolicyUri.MOCK_QUALITY,
            ),
            StatPolicy(
                type = "qoe",
                event = "error",
                url = QoePolicyUri.MOCK_ERROR,
            ),
        )
    )
)
