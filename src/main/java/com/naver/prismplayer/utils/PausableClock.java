/*
 * Clock whose time is its construction-time system time, plus what the Stopwatch ticker reports,
 * plus any skips. Both TimeSource methods return that same value. setPaused pauses or resumes the
 * ticker.
 */
package com.naver.prismplayer.utils;

import androidx.annotation.NonNull;

public final class PausableClock implements TimeSource {
    public boolean paused;
    public long offsetMillis;

    @NonNull
    public final Stopwatch ticker = new Stopwatch(new NanoTimeSource());

    public PausableClock() {
        this.offsetMillis = System.currentTimeMillis();
    }

    @Override
    public long getElapsedMillis() {
        return getWallClockMillis();
    }

    @Override
    public long getWallClockMillis() {
        return this.offsetMillis + ticker.elapsed();
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;

        if (!paused) {
            // start without resetting the elapsed time
            this.ticker.start(false);
        } else {
            this.ticker.pause();
        }
    }

    /**
     * Adds directly to the offset: skip(1500) moves the reported time 1.5 seconds ahead, and a
     * negative value moves it back.
     */
    public final void skip(int millis) {
        this.offsetMillis += millis;
    }
}
