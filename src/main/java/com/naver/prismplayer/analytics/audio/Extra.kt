package com.naver.prismplayer.analytics.audio

import lc.c_2

/**
 * Default arguments are evaluated per call, so each EventLog gets its own Extra.
 */
data class Extra(
    @c_2("partner") var partner: String = "",
    @c_2("playHistoryGroupId") var playHistoryGroupId: String = "",
    @c_2("playHistorySkip") var playHistorySkip: Boolean = false
)
