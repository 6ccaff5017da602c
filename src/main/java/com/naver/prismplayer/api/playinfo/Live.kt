/*
 * Gson-mapped live stream info: start time as a string, optional open time, channel id, status
 * string and a timeMachine flag.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Live(
    @Expose
    val startTime: String,
    @Expose
    val openTime: String?,
    @Expose
    val channelId: String,
    @Expose
    val status: String,
    @Expose
    val timeMachine: Boolean
)
