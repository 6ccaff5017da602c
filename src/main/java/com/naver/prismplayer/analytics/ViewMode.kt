/*
 * Viewer mode, where only feed has a one-letter pc code.
 */
package com.naver.prismplayer.analytics

/**
 * Viewer View Mode
 */
enum class ViewMode {
    FEED, END;

    val pc: String?
        get() = when (this) {
            FEED -> "F"
            END -> null
        }
}
