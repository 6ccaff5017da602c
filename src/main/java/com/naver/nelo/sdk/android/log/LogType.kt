package com.naver.nelo.sdk.android.log

/**
 * The queue a log is stored in; [value] is written to the log_type column of the events table.
 */
enum class LogType(val value: Int) {
    NORMAL(0),
    CRASH(1)
}
