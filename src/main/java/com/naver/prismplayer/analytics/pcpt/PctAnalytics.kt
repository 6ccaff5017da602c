package com.naver.prismplayer.analytics.pcpt

import android.content.Context
import com.naver.prismplayer.analytics.CompositeAnalyticsListener
import com.naver.prismplayer.player.PrismPlayer

/**
 * Combines play count and play time analytics.
 */
class PctAnalytics @JvmOverloads constructor(
        context: Context,
        sid: Int = PrismPlayer.requireConfig().serviceId
) : CompositeAnalyticsListener(listOf(
        PlayCountAnalytics(context, sid),
        PlayTimeAnalytics(context, sid)
))
