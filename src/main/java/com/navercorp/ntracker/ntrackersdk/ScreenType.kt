package com.navercorp.ntracker.ntrackersdk

/**
 * Kind of screen a screen_start/screen_end log describes; value is what the log sends.
 */
enum class ScreenType(val value: String) {
    ACTIVITY("activity"),
    FRAGMENT("fragment"),
}
