/*
 * Formats a millisecond duration as a clock-style string, omitting hours when zero.
 */
package com.navercorp.fennonia.core.utils

import java.util.concurrent.TimeUnit

fun Long.toReadableTime(): String {
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    // Remaining minutes, excluding hours
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this) % TimeUnit.HOURS.toMinutes(1)
    // Remaining seconds, excluding hours and minutes
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this) % TimeUnit.MINUTES.toSeconds(1)

    // For example, 3725000 ms gives 1:02:05, while 59000 ms gives 00:59.
    return if(hours > 0) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}
