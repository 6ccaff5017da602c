/*
 * Elapsed time is System.nanoTime in milliseconds, useful only as differences between readings;
 * wall time is the system clock.
 */
package com.naver.prismplayer.utils;

import java.util.concurrent.TimeUnit;

public final class NanoTimeSource implements TimeSource {

    @Override
    public long getElapsedMillis() {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }

    @Override
    public long getWallClockMillis() {
        return System.currentTimeMillis();
    }
}
