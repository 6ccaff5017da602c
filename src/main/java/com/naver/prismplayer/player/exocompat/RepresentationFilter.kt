/*
 * Rebuilds a DASH manifest with some representations removed. In adaptation sets of type 1 and 2,
 * representations that fail the container subtype test are removed, and a set left with none is
 * dropped; sets of other types pass through unchanged. Each period is rebuilt with its id, start
 * time, event streams and asset identifier, and the manifest is copied with the new period list.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.dash.manifest.AdaptationSet
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.Period
import androidx.media3.exoplayer.dash.manifest.Representation
import com.naver.prismplayer.utils.MimeTypes
import kotlin.jvm.functions.Function1

internal class RepresentationFilter :
    Function1<DashManifest, DashManifest> {
    override fun invoke(manifest: DashManifest): DashManifest {
        val periodCount = manifest.periodCount
        val periods = ArrayList<Period>()
        for (index in 0 until periodCount) {
            val period = manifest.getPeriod(index)
            val adaptationSets = ArrayList<AdaptationSet>()
            for (adaptationSet in period.adaptationSets) {
                // Stays the original set for other types, and becomes null only when filtering
                // leaves no representation.
                var newAs: AdaptationSet? = adaptationSet
                if (adaptationSet.type == 2 ||
                    adaptationSet.type == 1
                ) {
                    // drops "mp2t" representations and "mp4" single-segment ones whose index is null;
                    // the adaptation set goes away when nothing is left
                    newAs = adaptationSet.representations.mapNotNull {
                        // Only the subtype part of the container MIME type is compared, so
                        // representations with any other container pass unchanged.
                        val mimeType = MimeTypes.getSubtype(it.format.containerMimeType)
                        if (mimeType == "mp2t" ||
                            (mimeType == "mp4" && it is Representation.SingleSegmentRepresentation && it.index == null)
                        ) {
                            null
                        } else {
                            it
                        }
                    }.takeIf { it.isNotEmpty() }
                        ?.let { adaptationSet.copy(representations = it) }
                }
                // A null newAs hits continue before the add, so an emptied set never reaches the
                // period.
                adaptationSets += newAs ?: continue
            }
            // The period is kept even when all of its adaptation sets were dropped.
            periods += Period(period.id, period.startMs, adaptationSets, period.eventStreams, period.assetIdentifier)
        }

        return manifest.copy(
            periods = periods
        )
    }
}
