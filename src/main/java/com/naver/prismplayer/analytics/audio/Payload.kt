package com.naver.prismplayer.analytics.audio

import lc.c_2

/**
 * A default Payload holds exactly one default EventLog, with logver "1.3".
 */
data class Payload(
    @c_2("logver") val logver: String = "1.3",
    @c_2("logs") val logs: List<EventLog> = listOf(EventLog())
)
