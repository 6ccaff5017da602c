/*
 * Measures time elapsed since a start point taken from System.nanoTime, either at construction or
 * a sentinel, and converts it to any TimeUnit.
 */
package com.navercorp.vtech.vodsdk.previewer;

import java.util.concurrent.TimeUnit;

public class ElapsedTimer {

    private static final TimeUnit NANO_UNIT = TimeUnit.NANOSECONDS;
    private long startNanos;


    public ElapsedTimer(boolean sStart) {
        if (sStart) {
            startNanos = System.nanoTime();
        } else {
            // Sentinel start used when the timer is built without starting.
            startNanos = Long.MIN_VALUE;
        }
    }

    public long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }

    public long  getElapsed(TimeUnit unit) {
        // TimeUnit.convert truncates, so 1,999,999 ns in MILLISECONDS gives 1.
        return unit.convert(elapsedNanos(), NANO_UNIT);
    }

}
