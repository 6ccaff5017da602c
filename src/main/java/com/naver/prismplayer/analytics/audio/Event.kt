/*
 * One event record, serialized by Gson under the short JSON keys named in its annotations.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("sq") var sq: Int = 0,
    @SerializedName("t") var t: String = "",
    @SerializedName("e") var e: String = "",
    @SerializedName("ct") var ct: Double = 0.0
)
