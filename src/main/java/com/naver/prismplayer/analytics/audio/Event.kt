package com.naver.prismplayer.analytics.audio

import lc.c_2

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class Event(
    @c_2("sq") var sq: Int = 0,
    @c_2("t") var t: String = "",
    @c_2("e") var e: String = "",
    @c_2("ct") var ct: Double = 0.0
)
