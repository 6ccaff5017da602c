package com.navercorp.ntracker.ntrackersdk.util

/**
 * The tracker's clock: wall-clock milliseconds since 1970, as the SDK stamps its events.
 */
internal object TimeUtil {
    fun currentTime(): Long = System.currentTimeMillis()
}
