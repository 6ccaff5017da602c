/*
 * One log entry for Gson, nesting an Extra and the EventList that is stored in property event but
 * written under key evt. Every field has a default, so EventLog() builds a complete empty entry,
 * and only cno is nullable.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class EventLog(
    @SerializedName("tid") var tid: String = "",
    @SerializedName("cid") var cid: String = "",
    @SerializedName("aid") var aid: String = "",
    @SerializedName("did") var did: String = "",
    @SerializedName("pt") var pt: Double = 0.0,
    @SerializedName("extra") var extra: Extra = Extra(),
    @SerializedName("stg") var stg: String = "",
    @SerializedName("cno") var cno: Int? = null,
    @SerializedName("reg") var reg: String = "",
    @SerializedName("evt") val event: EventList = EventList()
)
