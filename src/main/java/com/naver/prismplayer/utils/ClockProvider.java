/*
 * Supplies wall time and a switchable elapsed clock. When enabled, elapsed time counts
 * milliseconds from the last setEnabled(true), measured with System.nanoTime. Otherwise it is
 * SystemClock.elapsedRealtime. The switch and the start time are static, so every instance shares
 * them.
 */
package com.naver.prismplayer.utils;

import android.os.SystemClock;

import org.jetbrains.annotations.TestOnly;
import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public final class ClockProvider {
    public static long startMillis;
    public static boolean enabled;

    @NonNull
    public final static ClockProvider instance = new ClockProvider();

    public final long getWallTime() {
        return System.currentTimeMillis();
    }

    public final long getElapsedTime() {
        return enabled
                ? TimeUnit.NANOSECONDS.toMillis(System.nanoTime()) - startMillis
                : SystemClock.elapsedRealtime();
    }

    public final boolean isEnabled() {
        return enabled;

    }

    public final void setEnabled(boolean enabled) {
        ClockProvider.enabled = enabled;
        // Enabling again restarts the count, and disabling keeps the old start. If enabled at
        // 5,000 ms of nanoTime, a read at 5,250 returns 250.
        if (enabled) {
            startMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
        }
    }

    // carries the test-only annotation; has no body
    @TestOnly
    public static void reset() {
    }
}
