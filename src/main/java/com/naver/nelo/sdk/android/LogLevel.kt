package com.naver.nelo.sdk.android

/**
 * Log levels. [value] follows android.util.Log priorities (VERBOSE = 2 .. ASSERT = 7); FATAL
 * ranks above them all. A handler drops a log whose value is below its own level.
 */
enum class LogLevel(val value: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    ASSERT(7),
    FATAL(8)
}
