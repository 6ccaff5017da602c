/*
 * Holds one QoE log payload that Gson serializes under short JSON keys. Every field except the
 * LogData list has a default. print() writes a nested debug dump, with the time formatted through
 * toTimeString.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Log(
        // 로그의 트랜스퍼 타임
        @Expose @SerializedName("ltt") var logTransferTime: Long = now(),
        // QOE SDK 버전
        @Expose @SerializedName("lsv") var logSdkVersion: String = "1.2.12",
        // 로그 데이터 블럭
        @Expose @SerializedName("ld") var logDataList: List<LogData>,
        // 로그 버전
        @Expose @SerializedName("lv") var logVersion: Int = 2
) {
    fun print() {
        printObject("Log") {
            print("logTransferTime: ${logTransferTime.toTimeString()}")
            print("logSdkVersion: ${logSdkVersion}")
            printArray("logDataList") {
                logDataList.forEach {
                    // Each block is printed with simple = true, which LogData.print passes to
                    // printObject and to incrementalSnapshot.
                    it.print(true)
                }
            }
        }
    }
}
