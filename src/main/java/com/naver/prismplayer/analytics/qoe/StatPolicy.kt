/*
 * Describes one stat policy as Gson maps it: its type, event and URL, plus a time table that stays
 * null when none is given.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StatPolicy(
        @SerializedName("type")
        @Expose
        var type: String,
        @SerializedName("event")
        @Expose
        var event: String,
        @SerializedName("timeTable")
        @Expose
        var timeTable: List<Int>? = null,
        @SerializedName("url")
        @Expose
        var url: String
)
