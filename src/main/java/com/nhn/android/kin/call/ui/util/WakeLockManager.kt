/*
 * Keeps at most one wake lock per tag in a process-wide map. acquire first releases any lock
 * stored under the same tag, then acquires a new one with a timeout (60 seconds by default).
 * release frees it and drops it from the map.
 */
package com.nhn.android.kin.call.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager

@SuppressLint("WakelockTimeout")
object WakeLockManager {
    private val wakeLocks = linkedMapOf<String, PowerManager.WakeLock>()

    fun acquire(context: Context, levelAndFlags: Int, tag: String, timeout: Long = 60 * 1000L) {
        val wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .newWakeLock(levelAndFlags, "PowerUtil.WAKE_LOCK:$tag")
        // Releasing before storing stops the old lock for this tag from being overwritten while it
        // is still held.
        release(tag)
        wakeLock.acquire(timeout)
        wakeLocks[tag] = wakeLock
    }

    fun release(tag: String) {
        if (wakeLocks.containsKey(tag)) {
            val wakeLock = wakeLocks[tag]!!

            if (wakeLock.isHeld) {
                wakeLock.release()
                // A lock whose timeout already ran out is not held, so it stays in the map until
                // the next acquire with the same tag replaces it.
                wakeLocks.remove(tag)
            }
        }
    }
}
