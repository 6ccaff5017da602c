/*
 * Measures elapsed milliseconds over start and pause cycles: accumulated holds finished spans and
 * startedAt marks the running one, with zero meaning paused.
 */
package com.naver.prismplayer.utils

class Stopwatch(
    val wallClock: TimeSource = DefaultTimeSource()
) {

    fun now() = wallClock.getElapsedMillis()

    private var startedAt = 0L
    private var accumulated = 0L

    fun elapsed() = accumulated + (if (startedAt > 0) {
        now() - startedAt
    } else 0L)

    fun pause() {
        if (startedAt == 0L) return
        accumulated += now() - startedAt
        startedAt = 0L
    }

    /**
     * Starting while already running keeps the first start time, and start(true) clears everything
     * first.
     */
    fun start(reset: Boolean = false) {
        if (reset) reset()
        if (startedAt > 0L) return
        startedAt = now()
    }

    fun reset() {
        startedAt = 0L
        accumulated = 0L
    }
}
