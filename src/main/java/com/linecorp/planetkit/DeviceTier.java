/*
 * Maps a device's CPU figures to one of four tiers, each with fixed quality levels for video and
 * audio; selectForDevice picks the first tier whose thresholds the spec meets.
 */
package com.linecorp.planetkit;

import androidx.annotation.NonNull;

/**
 * Device tier
 * <p>
 *     A device tier is chosen from the CPU's maximum MIPS and core count.
 * </p>
 */
public enum DeviceTier {
    /**
     * A-Tier
     */
    A(QualityLevel.Level2.LEVEL_8, QualityLevel.Level2.LEVEL_8),

    /**
     * B-Tier
     */
    B(QualityLevel.Level2.LEVEL_5, QualityLevel.Level2.LEVEL_7),

    /**
     * C-Tier
     */
    C(QualityLevel.Level2.LEVEL_4, QualityLevel.Level2.LEVEL_4),

    /**
     * D-Tier
     */
    D(QualityLevel.Level2.LEVEL_2, QualityLevel.Level2.LEVEL_2);

    // -----------------------------------------------------------------------------------------------------------------
    /** @hide */
    public final @NonNull QualityLevel.Level2 videoLevel;

    /** @hide */
    public final @NonNull QualityLevel.Level2 audioLevel;

    DeviceTier(final @NonNull QualityLevel.Level2 videoLevel, final @NonNull QualityLevel.Level2 audioLevel) {
        this.videoLevel = videoLevel;
        this.audioLevel = audioLevel;
    }

    // -----------------------------------------------------------------------------------------------------------------
    /** @hide */
    public static @NonNull DeviceTier selectForDevice(final @NonNull DeviceSpec spec) {
        // Tiers are tried from A down, so the first match wins and D takes the rest. Example:
        // 2,400,000 max MIPS with 8 cores misses A's 2,700,000 and gets B. 3,000,000 with 6 cores
        // misses A and B, which need 8 cores, and gets C.
        final long maxMips = spec.cpuMaxMips;
        final int cores = spec.cpuCoreCount;
        if (maxMips >= 2700000 && cores >= 8) {
            return A;
        } else if (maxMips >= 2200000 && cores >= 8) {
            return B;
        } else if (maxMips >= 1600000 && cores >= 4) {
            return C;
        } else {
            return D;
        }
    }

}
