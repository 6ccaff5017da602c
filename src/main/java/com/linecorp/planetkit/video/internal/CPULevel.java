/*
 * Maps a device's CPU clock figure and core count to one of four levels, each pairing a send-side
 * and a receive-side video complexity that VideoManager reads when it is constructed.
 */
package com.linecorp.planetkit.video.internal;

import androidx.annotation.NonNull;
import com.linecorp.planetkit.DeviceSpec;
import com.linecorp.planetkit.video.internal.VideoManager.VideoComplexity;

public enum CPULevel {
    A(VideoComplexity.LEVEL_8, VideoComplexity.LEVEL_8),
    B(VideoComplexity.LEVEL_5, VideoComplexity.LEVEL_7),
    C(VideoComplexity.LEVEL_4, VideoComplexity.LEVEL_4),
    D(VideoComplexity.LEVEL_2, VideoComplexity.LEVEL_2);

    /**
     * These thresholds are compared directly against DeviceSpec.cpuMaxMips in from.
     */
    public static final long CPU_CLOCK_2_7_GHZ = 2700000;
    public static final long CPU_CLOCK_2_2_GHZ = 2200000;
    public static final long CPU_CLOCK_1_6_GHZ = 1600000;

    @NonNull
    public final VideoComplexity txComplexity;

    @NonNull
    public final VideoComplexity rxComplexity;

    CPULevel(@NonNull VideoComplexity txComplexity,
                    @NonNull VideoComplexity rxComplexity) {
        this.txComplexity = txComplexity;
        this.rxComplexity = rxComplexity;
    }

    /**
     * Picks a level from the device's CPU clock and core count.
     */
    @NonNull
    public static CPULevel from(@NonNull DeviceSpec deviceInfo) {
        long cpuClockFrequency = deviceInfo.cpuMaxMips;
        int cores = deviceInfo.cpuCoreCount;

        // Checks run from strictest to loosest, so the first match wins; e.g. cpuMaxMips 2500000
        // with 8 cores fails A but passes B, and fewer than 4 cores always falls to D.
        if (cpuClockFrequency >= CPU_CLOCK_2_7_GHZ && cores >= 8) return A;
        if (cpuClockFrequency >= CPU_CLOCK_2_2_GHZ && cores >= 8) return B;
        if (cpuClockFrequency >= CPU_CLOCK_1_6_GHZ && cores >= 4) return C;

        return D;
    }
}
