package com.naver.prismplayer.player.exocompat

import Ad.a_2
import Ad.c_2
import Ad.g_2
import kotlin.jvm.functions.Function1

/**
 * Removes every adaptation set whose type equals type and keeps the rest in order. A period left
 * with no sets is still kept, with an empty list.
 */
internal class AdaptationSetFilter(val type: Int) : Function1<c_2, c_2> {
    override fun invoke(manifest: c_2): c_2 {
        val periodCount = manifest.e()
        val periods = ArrayList<g_2>()
        for (index in 0 until periodCount) {
            val period = manifest.d(index)
            val adaptationSets = ArrayList<a_2>()
            for (adaptationSet in period.c) {
                if (adaptationSet.b == type) {
                    continue
                }
                adaptationSets += adaptationSet
            }
            periods += g_2(period.a, period.b, adaptationSets, period.d, period.e)
        }

        return manifest.copy(
            period = periods
        )
    }
}
