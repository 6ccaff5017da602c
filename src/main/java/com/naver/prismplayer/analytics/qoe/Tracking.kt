package com.naver.prismplayer.analytics.qoe

import lc.a_2
import lc.c_2

/**
 * statPolicy must be non-null but may be an empty list.
 */
data class Tracking(
        @c_2("stat-policy")
        @a_2
        var statPolicy: List<StatPolicy>
)
