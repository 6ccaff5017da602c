/*
 * Top-level Gson object whose log version defaults to 1.3 and whose logs default to one empty
 * EventLog.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("logver") val logver: String = "1.3",
    @SerializedName("logs") val logs: List<EventLog> = listOf(EventLog())
)
