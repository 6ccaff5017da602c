/*
 * Keeps two stopwatches and runs whichever one the latest state change selected, so that `elapsed`
 * reads from the active one.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Stopwatch

internal class StopwatchSwitcher {
    private val primary = Stopwatch()
    private val secondary = Stopwatch()
    private var current = primary

    val elapsed: Long get() = current.elapsed()

    fun onStateChanged(state: PrismPlayer.State, useSecondary: Boolean) {
        val next = if (useSecondary) secondary else primary
        if (current != next) {
            // Leaving the secondary stopwatch calls reset on it, while leaving the primary one
            // only pauses it, so the primary keeps its time across a stretch on the secondary.
            if (current == secondary) {
                current.reset()
            } else {
                current.pause()
            }
            current = next
        }

        // Every state other than PLAYING pauses the selected stopwatch.
        when (state) {
            PrismPlayer.State.PLAYING -> current.start()
            else -> current.pause()
        }
    }

    fun resetAll() {
        primary.reset()
        secondary.reset()
    }
}
