/*
 * Ticks once a second, showing the activity's remaining seconds, then requests a new number and
 * stops once none remain.
 */
package com.navercorp.nid.login.otn.ui

import kotlinx.coroutines.delay

internal class OneTimeNumberCountdown(private val activity: NidOneTimeNumberActivity) {

    suspend fun countdown() {
        while (true) {
            // A missing login number reads as zero, so the loop refreshes the number on its first
            // pass.
            val remainingSeconds = activity.loginNumber?.getRemainingSeconds() ?: 0L
            activity.updateRemainingTime(remainingSeconds.toInt())

            if (remainingSeconds <= 0L) {
                activity.updateOtn()
                return
            }

            delay(1000)
        }
    }
}
