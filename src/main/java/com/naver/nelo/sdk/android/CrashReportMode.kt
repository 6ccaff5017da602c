package com.naver.nelo.sdk.android

/**
 * Crash report mode options.
 */
enum class CrashReportMode {
    /**
     * No alerting for crash, doing nothing.
     */
    NONE,
    /**
     * Auto report with no alerting.
     */
    SILENT,
    /**
     * Auto report with have alert first.
     */
    DIALOG
}
