/*
 * Policy data class for Gson: only the three @Expose fields are mapped, and the JSON key
 * "trackings" fills tracking.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Policy(
    @field:Expose
    @field:SerializedName("tid")
    var tid: String,
    @field:Expose
    @field:SerializedName("tidgt")
    var tidgt: Long,
    @field:Expose
    @field:SerializedName("trackings")
    var tracking: Tracking
)
