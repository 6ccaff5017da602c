package com.naver.prismplayer.analytics.qoe

import lc.a_2
import lc.c_2

/**
 * Matches the response root, whose "qoe" key holds the policy.
 */
data class QoePolicyResponse(
    @a_2 @c_2("qoe")
    val qoePolicy: QoePolicy
)
