package com.naver.nelo.sdk.android

/**
 * Event session mode options.
 */
enum class SessionMode {
    /**
     * No sessions.
     */
    NONE,

    /**
     * Events are grouped by newly-generated session, session is saved.
     */
    SEND_WITH_SAVE,

    /**
     * Events are grouped by newly-generated session, session is not saved.
     */
    SEND_WITHOUT_SAVE
}
