/*
 * Maps each internal log kind to the lowercase string that is written as its serialized type
 * value.
 */
package com.navercorp.ntracker.ntrackersdk.log

/**
 * 로그 타입
 *
 * @property type serialized data
 */
internal enum class NTrackerLogType(val type: String) {
    APP_OPEN("app_open"),
    SESSION_START("session_start"),
    SESSION_END("session_end"),
    HEARTBEAT("heartbeat"),
    SCREEN_START("screen_start"),
    SCREEN_END("screen_end");
}
