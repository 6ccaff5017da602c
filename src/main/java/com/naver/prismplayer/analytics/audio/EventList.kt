package com.naver.prismplayer.analytics.audio

import lc.c_2

/**
 * pv may stay null; cu is a val, so events are appended rather than the list being reassigned.
 */
data class EventList(
    @c_2("pv") var pv: Event? = null,
    @c_2("cu") val cu: MutableList<Event> = mutableListOf()
)
