/*
 * Checks TimeWeightedAverage with a clock whose elapsed and wall times are both the settable now.
 * Each sample counts for the time until the next sample or the current time, and time spent paused
 * is left out.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.utils.TimeSource
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeWeightedAverageTest {
    /**
     * Both clock methods return now, so setting it moves time exactly as far as the average sees.
     */
    private class TestClock(var now: Long) : TimeSource {
        override fun getElapsedMillis(): Long = now
        override fun getWallClockMillis(): Long = now
    }

    @Test
    fun weighsEachBitrateByHowLongItHeldAndStopsCountingWhilePaused() {
        val clock = TestClock(1_000)
        val average = TimeWeightedAverage(clock)
        average.addSample(100)
        clock.now = 11_000
        average.addSample(500)
        // At 16 000 the sample 500 has held for 5 000 ms, giving (100 × 10 000 + 500 × 5 000) / 15
        // 000 = 233.3, read as 233.
        clock.now = 16_000
        // 100 held 10 s, then 500 held 5 s: 233, not the plain mean 300.
        assertEquals(233L, average.average())

        average.setPaused(true)
        // 34 s pass while paused and the average stays 233, so no sample gains weight from paused
        // time.
        clock.now = 50_000
        assertEquals(233L, average.average())
        average.setPaused(false)
        assertEquals(233L, average.average())
    }

    @Test
    fun resumingAfterAPauseTakenAtASampleKeepsTheHistory() {
        val clock = TestClock(1_000)
        val average = TimeWeightedAverage(clock)
        average.addSample(100)
        clock.now = 11_000
        average.addSample(500)
        // Paused at the very moment of a sample, then resumed: 100 held 10 s, 500 held 5 s.
        average.setPaused(true)
        // The 9 s from 11 000 to 20 000 are paused. 500 then holds from 20 000 to 25 000, and the
        // new sample at 25 000 closes that 5 s span.
        clock.now = 20_000
        average.setPaused(false)
        clock.now = 25_000
        average.addSample(500)
        assertEquals(233L, average.average())
    }
}
