package com.naver.prismplayer.analytics.qoe

import json.JsonName
import json.Serialized

/**
 * Renaming a property keeps its JSON key, which comes from JsonName.
 */
data class LogInfo(
        @field:Serialized
        @field:JsonName("lo")
        var logOrder: Int,

        @field:Serialized
        @field:JsonName("lst")
        var logStartTime: Long,

        @field:Serialized
        @field:JsonName("let")
        var logEndTime: Long,

        @field:Serialized
        @field:JsonName("mlo")
        var mediaLogOrder: Int?,

        @field:Serialized
        @field:JsonName("mst")
        var mediaStartTime: Long,

        @field:Serialized
        @field:JsonName("met")
        var mediaEndTime: Long
) {


    fun print(simple: Boolean = false) {
        printObject("LogInfo", simple) {
            print("logOrder: $logOrder")
            // Only the log start and end times go through toTimeString; the media times below
            // print as raw numbers.
            print("logStartTime: ${toTimeString(logStartTime)}")
            print("logEndTime: ${toTimeString(logEndTime)}")
            // A missing mediaLogOrder prints as "null".
            print("mediaLogOrder: ${mediaLogOrder}")
            print("mediaStartTime: ${mediaStartTime}")
            print("mediaEndTime: ${mediaEndTime}")
        }
    }
}
