package com.naver.prismplayer.analytics.audio

import lc.c_2

/**
 * cno is the only nullable field and defaults to null; event is a val, so its EventList is only
 * ever mutated, never replaced.
 */
data class EventLog(
    @c_2("tid") var tid: String = "",
    @c_2("cid") var cid: String = "",
    @c_2("aid") var aid: String = "",
    @c_2("did") var did: String = "",
    @c_2("pt") var pt: Double = 0.0,
    @c_2("extra") var extra: Extra = Extra(),
    @c_2("stg") var stg: String = "",
    @c_2("cno") var cno: Int? = null,
    @c_2("reg") var reg: String = "",
    @c_2("evt") val event: EventList = EventList()
)
