package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The tracking property is tagged with the plural name trackings.
 */
data class Policy(
    @field:a_2
    @field:c_2("tid")
    var tid: String,
    @field:a_2
    @field:c_2("tidgt")
    var tidgt: Long,
    @field:a_2
    @field:c_2("trackings")
    var tracking: Tracking
)
