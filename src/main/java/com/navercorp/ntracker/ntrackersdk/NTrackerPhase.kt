package com.navercorp.ntracker.ntrackersdk

/**
 * Deployment Phase
 */
enum class NTrackerPhase {
    /**
     * Sets your deployment phase to debug
     */
    DEBUG,

    /**
     * Sets your deployment phase to release
     */
    RELEASE;

    /**
     * Returns the lowercase phase label. The exhaustive when makes any new constant add its own
     * label.
     */
    fun getName(): String {
        return when (this) {
            DEBUG -> "debug"
            RELEASE -> "release"
        }
    }
}
