/*
 * Elapsed time follows ClockProvider's switchable clock; wall time is the system clock.
 */
package com.naver.prismplayer.utils;

public final class DefaultTimeSource implements TimeSource {
    @Override
    public long getElapsedMillis() {
        return ClockProvider.instance.getElapsedTime();
    }

    @Override
    public long getWallClockMillis() {
        return System.currentTimeMillis();
    }
}
