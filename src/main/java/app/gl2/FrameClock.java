package app.gl2;

import android.os.SystemClock;

import java.util.Random;

/**
 * Time and random seeds for the animated VGX shaders (noise, scan lines).
 */
public final class FrameClock {
    private static final long startMillis = SystemClock.uptimeMillis();
    private static final Random random = new Random();

    private FrameClock() {
    }

    /** Seconds since the clock started. */
    public static float getElapsedTime() {
        return (SystemClock.uptimeMillis() - startMillis) / 1000.0f;
    }

    /** A fresh random value in [0, 1). */
    public static float getSeed() {
        return random.nextFloat();
    }
}
