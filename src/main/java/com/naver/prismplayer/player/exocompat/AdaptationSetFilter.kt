/*
 * Rebuilds a DASH manifest so that each period loses every adaptation set whose type equals the
 * constructor's type. The id, start time, event streams and asset identifier of each period are
 * kept, and a copy of the manifest is returned with the new period list.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period
import kotlin.jvm.functions.Function1

internal class AdaptationSetFilter(val type: Int) : Function1<DashManifest, DashManifest> {
    override fun invoke(manifest: DashManifest): DashManifest {
        val periodCount = manifest.periodCount
        val periods = ArrayList<Period>()
        for (index in 0 until periodCount) {
            val period = manifest.getPeriod(index)
            val adaptationSets = ArrayList<AdaptationSet>()
            for (adaptationSet in period.adaptationSets) {
                // Matching sets are skipped, so a period can end up with no adaptation sets, but
                // the period itself is still kept.
                if (adaptationSet.type == type) {
                    continue
                }
                adaptationSets += adaptationSet
            }
            periods += Period(period.id, period.startMs, adaptationSets, period.eventStreams, period.assetIdentifier)
        }

        return manifest.copy(
            periods = periods
        )
    }
}
