package com.naver.prismplayer.analytics.qoe

import lc.a_2
import lc.c_2

data class LogData(
        @a_2 @c_2("li") var logInfo: LogInfo,
        @a_2 @c_2("ti") var transactionInfo: TransactionInfo,
        @a_2 @c_2("mi") var mediaInfo: MediaInfo,
        @a_2 @c_2("pi") var playerInfo: PlayerInfo,
        @a_2 @c_2("cli") var clientInfo: ClientInfo,
        @a_2 @c_2("ci") var customInfo: CustomInfo? = null,
        @a_2 @c_2("ui") var userInfo: UserInfo? = null,
        @a_2 @c_2("si") var screenInfo: ScreenInfo? = null,
        @a_2 @c_2("cai") var campaignInfo: CampaignInfo? = null,
        @a_2 @c_2("is") var initialStatus: Status? = null,
        @a_2 @c_2("ss") var snapshotStatus: Snapshot? = null,
        @a_2 @c_2("e") var eventList: List<Event>? = null,
        @a_2 @c_2("incrementalSnapshot") var incrementalSnapshot: QoeSnapshot? = null
) {
    /**
     * simple reaches printObject and incrementalSnapshot only. The other blocks print with their
     * own defaults.
     */
    fun print(simple: Boolean = false) {
        printObject("LogData", simple) {
            logInfo.print()
            transactionInfo.print()
            mediaInfo.print()
            playerInfo.print()
            clientInfo.print()
            // Optional blocks that are null are skipped, so the output shows only the blocks
            // present.
            customInfo?.print()
            userInfo?.print()
            screenInfo?.print()
            campaignInfo?.print()
            initialStatus?.print()
            snapshotStatus?.print()
            // Events print in simple form whatever simple is. A null list prints no eventList
            // array at all.
            eventList?.let { list ->
                printArray("eventList") {
                    list.forEach {
                        it.print(true)
                    }
                }
            }
            incrementalSnapshot?.print(simple)
        }
    }

}
