package com.naver.prismplayer.player.exocompat

import Ad.a_2
import Ad.c_2
import Ad.g_2
import Ad.j_2
import com.naver.prismplayer.utils.MimeTypes
import kotlin.jvm.functions.Function1

/**
 * Only adaptation sets of type 2 or 1 are filtered; all others pass through unchanged.
 */
internal class RepresentationFilter :
    Function1<c_2, c_2> {
    override fun invoke(manifest: c_2): c_2 {
        val periodCount = manifest.e()
        val periods = ArrayList<g_2>()
        for (index in 0 until periodCount) {
            val period = manifest.d(index)
            val adaptationSets = ArrayList<a_2>()
            for (adaptationSet in period.c) {
                var newAs: a_2? = adaptationSet
                if (adaptationSet.b == 2 ||
                    adaptationSet.b == 1
                ) {
                    // drops "mp2t" representations and "mp4" single-segment ones whose m() is null;
                    // the adaptation set goes away when nothing is left
                    newAs = adaptationSet.c.mapNotNull {
                        // Only the subtype is compared, so "video/mp4" and "audio/mp4" both match
                        // "mp4".
                        val mimeType = MimeTypes.getSubtype(it.c.k)
                        if (mimeType == "mp2t" ||
                            (mimeType == "mp4" && it is j_2.c_2 && it.m() == null)
                        ) {
                            null
                        } else {
                            it
                        }
                    }.takeIf { it.isNotEmpty() }
                        ?.let { adaptationSet.copy(rep = it) }
                }
                // newAs can be null only after filtering, because sets of other types keep their
                // original value.
                adaptationSets += newAs ?: continue
            }
            periods += g_2(period.a, period.b, adaptationSets, period.d, period.e)
        }

        return manifest.copy(
            period = periods
        )
    }
}
