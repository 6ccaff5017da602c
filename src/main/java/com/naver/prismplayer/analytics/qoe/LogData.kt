/*
 * Bundles the sections of one log block, each tied by @Expose and @SerializedName to a short JSON
 * key. Five sections are required, and the rest are nullable and default to null. print() visits
 * the sections in declaration order, skips the null ones and writes the event list as an array.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LogData(
        @Expose @SerializedName("li") var logInfo: LogInfo,
        @Expose @SerializedName("ti") var transactionInfo: TransactionInfo,
        @Expose @SerializedName("mi") var mediaInfo: MediaInfo,
        @Expose @SerializedName("pi") var playerInfo: PlayerInfo,
        @Expose @SerializedName("cli") var clientInfo: ClientInfo,
        @Expose @SerializedName("ci") var customInfo: CustomInfo? = null,
        @Expose @SerializedName("ui") var userInfo: UserInfo? = null,
        @Expose @SerializedName("si") var screenInfo: ScreenInfo? = null,
        @Expose @SerializedName("cai") var campaignInfo: CampaignInfo? = null,
        @Expose @SerializedName("is") var initialStatus: Status? = null,
        @Expose @SerializedName("ss") var snapshotStatus: Snapshot? = null,
        @Expose @SerializedName("e") var eventList: List<Event>? = null,
        @Expose @SerializedName("incrementalSnapshot") var incrementalSnapshot: QoeSnapshot? = null
) {
    fun print(simple: Boolean = false) {
        printObject("LogData", simple) {
            logInfo.print()
            transactionInfo.print()
            mediaInfo.print()
            playerInfo.print()
            clientInfo.print()
            customInfo?.print()
            userInfo?.print()
            screenInfo?.print()
            campaignInfo?.print()
            initialStatus?.print()
            snapshotStatus?.print()
            // The eventList array is printed only when the list is non-null, and an empty list
            // still calls printArray with no entries.
            eventList?.let { list ->
                printArray("eventList") {
                    list.forEach {
                        it.print(true)
                    }
                }
            }
            // Only incrementalSnapshot receives the caller's simple flag, and every other
            // section's print is called with no arguments.
            incrementalSnapshot?.print(simple)
        }
    }

}
