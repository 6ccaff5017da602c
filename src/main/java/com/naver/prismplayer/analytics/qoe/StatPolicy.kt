package com.naver.prismplayer.analytics.qoe

import lc.a_2
import lc.c_2

/**
 * Only timeTable may be null or omitted; type, event and url are required.
 */
data class StatPolicy(
        @c_2("type")
        @a_2
        var type: String,
        @c_2("event")
        @a_2
        var event: String,
        @c_2("timeTable")
        @a_2
        var timeTable: List<Int>? = null,
        @c_2("url")
        @a_2
        var url: String
)
