/*
 * Measures how long a text ad has stayed OPENED and derives the remaining display time from
 * durationMs. Subscribing to viewState starts the clock on OPENED and resets it on any other
 * state. pause saves the elapsed time so far, and release unsubscribes.
 */
package com.naver.prismplayer.ui.component.advertise

import android.os.SystemClock
import com.naver.prismplayer.ui.ListenableValue

/*
TextAdState 가 OPENED 인 동안의 표시 시간을 SystemClock 으로 계산하는 유틸리티 클래스.
OPENED 가 아닌 상태로 바뀌면 리셋된다.
 */
class DisplayTimeClock(
    val viewState: ListenableValue<TextAdState>,
    val durationMs: Long
) {
    /**
     * Re-entering OPENED sets a new start time but keeps accumulatedMs, so time saved by pause is
     * carried into the new span.
     */
    private val viewStateObserver = { state: TextAdState ->
        when (state) {
            TextAdState.OPENED -> {
                startTimeMs = SystemClock.elapsedRealtime()
            }
            else -> reset()
        }
    }

    init {
        viewState.subscribe(false, viewStateObserver)
    }
    private var accumulatedMs = 0L;
    var startTimeMs: Long = 0L // timestamp when view state with OPENED
    var isPaused = false

    /**
     * Adds the running span only while a start time is set. With accumulatedMs 1000 and a start
     * 2000 ms ago, it returns 3000.
     */
    private val elapsedMs: Long
        get() {
            if (startTimeMs > 0L) {
                return accumulatedMs + (SystemClock.elapsedRealtime() - startTimeMs)
            } else {
                return accumulatedMs
            }
        }

    val remainingMs: Long
        get() {
            return when (viewState.value) {
                TextAdState.NONE -> {
                    durationMs
                }
                // Clamped at zero: with durationMs 5000 and 6000 ms elapsed, it returns 0 rather
                // than -1000.
                TextAdState.OPENED -> {
                    val restMs = durationMs - elapsedMs
                    if (0 < durationMs - elapsedMs) restMs else 0L
                }
                TextAdState.FOLDED -> {
                    durationMs
                }
                else -> 0L
            }
        }

    /**
     * Saves the elapsed time so far and clears the start time, so elapsedMs stays frozen until
     * OPENED is seen again.
     */
    fun pause() {
        isPaused = true
        accumulatedMs = elapsedMs
        startTimeMs = 0
    }

    fun release() {
        reset()
        viewState.unsubscribe(viewStateObserver)
    }

    fun reset() {
        accumulatedMs = 0L
        startTimeMs = 0L
        isPaused = false
    }
}
