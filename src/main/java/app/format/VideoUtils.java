/*
 * Estimates an encoded media size in bytes from a duration and two bitrates, and tells whether a
 * rotation in degrees swaps width and height.
 */
package app.format;

import androidx.annotation.NonNull;

public final class VideoUtils {
    @NonNull
    public static final VideoUtils INSTANCE = new VideoUtils();

    // Applies the default safety margin (1.1) when bit 8 of the mask is set.
    public static long estimateSize$default(VideoUtils videoUtils, long durationMs, int videoBitrate, int audioBitrate, float safetyMargin, int mask, Object marker) {
        return videoUtils.estimateSize(durationMs, videoBitrate, audioBitrate, (mask & 8) != 0 ? 1.1F : safetyMargin);
    }

    public final long estimateSize(long durationMs, int videoBitrate, int audioBitrate, float safetyMargin) {
        // Integer division drops the fraction, so 10500 ms counts as 10 s and anything under 1000
        // ms gives 0.
        long seconds = durationMs / 1000;
        // Each bitrate is multiplied by the long seconds value, so the product is computed in long
        // and does not wrap as int.
        long estimatedBits = (videoBitrate * seconds) + (audioBitrate * seconds);
        long estimatedBytes = estimatedBits / 8;
        // Example: 10 s at 2,000,000 and 128,000 bits per second gives 21,280,000 bits, then
        // 2,660,000 bytes, then 2,926,000 after the 1.1 margin, truncated to long.
        return (long) (estimatedBytes * safetyMargin);
    }

    public final boolean isSidewaysRotation(int degrees) {
        // Only exactly 90 and 270 count, so values such as -90 or 450 return false.
        return degrees == 90 || degrees == 270;
    }
}
