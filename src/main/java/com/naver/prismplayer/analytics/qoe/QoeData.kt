/*
 * Builds the JSON envelope around a batch of QoE log entries and offers debug helpers that log
 * nested objects and arrays as indented lines. printObject and printArray print an opener, run the
 * block, then print a closer. print tracks the shared depth counter from those brackets, so every
 * opener needs its closer.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.JsonObject
import com.google.gson.JsonArray
import com.naver.prismplayer.logger.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val SDK_VERSION = "1.2.12"

const val QOE_VERSION = 2

private val DATE_FORMAT = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

private var depth = 0

private var filter = setOf<String>()

internal val DEFAULT_QOE_USER_DATA_ALIAS_MAP: Map<String, String> = mapOf(
    "customInfo" to "ci",
    "clientInfo" to "cli",
    "userInfo" to "ui",
    "screenInfo" to "si",
    "campaignInfo" to "cai",
    "serviceCategoryCode" to "scc",
    "serviceTrackingId" to "stid",
    "customField1" to "c1",
    "customField2" to "c2",
    "customField3" to "c3",
    "customField4" to "c4",
    "customField5" to "c5",
    "customField6" to "c6",
    "customField7" to "c7",
    "customField8" to "c8",
    "customField9" to "c9",
    "customField10" to "c10",
    "viewerInfo" to "vi",
    "entryPoint" to "ep",
    "stmsId" to "sti"
)

/**
 * Wraps the log array with a transfer time, an SDK version and a QoE version; the time defaults to
 * the clock at call time.
 */
fun logJsonObjectOf(
    logTransferTime: Long = now(),
    logSdkVersion: String = SDK_VERSION,
    logVersion: Int = QOE_VERSION,
    logDataList: JsonArray
): JsonObject = JsonObject().apply {
    addProperty("ltt", logTransferTime)
    addProperty("lsv", logSdkVersion)
    addProperty("lv", logVersion)
    add("ld", logDataList)
}

internal fun now(): Long = System.currentTimeMillis()

internal fun printObject(
    name: String,
    simple: Boolean = false,
    block: () -> Unit
) {
    // An empty filter prints everything; a filtered-out name skips its block, so its nested output
    // is skipped too.
    if (filter.isNotEmpty() && !filter.contains(name)) return
    if (simple) print("{") else print("$name {")
    block()
    print("}")
}

internal fun printArray(
    name: String,
    simple: Boolean = false,
    block: () -> Unit
) {
    if (simple) print("[") else print("$name [")
    block()
    print("]")
}

// Logs the line indented by the current bracket nesting depth.
internal fun print(log: String) {
    // The log must be non-empty, because its last character decides the depth change.
    val last = log[log.length - 1]
    if (last == ']' || last == '}') depth--
    var space = ""
    if (depth >= 0) {
        // The inclusive range gives depth+1 units, so a line at depth 0 gets two spaces and at
        // depth 1 gets four.
        for (i in 0..depth) space += "  "
    }
    Logger.debug("QoE", "$space$log")
    if (last == '[' || last == '{') depth++
}

internal fun Long.toTimeString(): String =
    DATE_FORMAT.format(Date(this))
