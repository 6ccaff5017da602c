/*
 * Holds one QoE log entry's order numbers and its log and media start and end times, which Gson
 * serializes under short keys; print writes each field through printObject.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class LogInfo(
        @field:Expose
        @field:SerializedName("lo")
        var logOrder: Int,

        @field:Expose
        @field:SerializedName("lst")
        var logStartTime: Long,

        @field:Expose
        @field:SerializedName("let")
        var logEndTime: Long,

        @field:Expose
        @field:SerializedName("mlo")
        var mediaLogOrder: Int?,

        @field:Expose
        @field:SerializedName("mst")
        var mediaStartTime: Long,

        @field:Expose
        @field:SerializedName("met")
        var mediaEndTime: Long
) {


    /**
     * Passes simple straight to printObject; only the log times are formatted by toTimeString,
     * while the media times print as raw numbers.
     */
    fun print(simple: Boolean = false) {
        printObject("LogInfo", simple) {
            print("logOrder: $logOrder")
            print("logStartTime: ${logStartTime.toTimeString()}")
            print("logEndTime: ${logEndTime.toTimeString()}")
            // A null mediaLogOrder prints as the text "null".
            print("mediaLogOrder: ${mediaLogOrder}")
            print("mediaStartTime: ${mediaStartTime}")
            print("mediaEndTime: ${mediaEndTime}")
        }
    }
}
