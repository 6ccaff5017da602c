package app.vfx.util;

import java.util.Random;

/**
 * A fresh random seed in [0, 1) for the noise shaders, one per draw.
 */
public final class ShaderSeed {
    private static final Random random = new Random();

    private ShaderSeed() {
    }

    public static float get() {
        return random.nextFloat();
    }
}
