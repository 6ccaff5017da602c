package com.navercorp.vtech.vodsdk.previewer;

/**
 * Column-major 4x4 matrices shared by the preview renderers.
 */
public final class MatrixConstants {

    private MatrixConstants() {
    }

    /** Identity: positions drawn as given. */
    public static final float[] DEFAULT_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };

    /**
     * Texture coordinates flipped vertically (t becomes 1 - t): decoded video frames and bitmaps
     * have their first row at the top, GL textures at the bottom.
     */
    public static final float[] TEXTURE_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, -1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 1f, 0f, 1f
    };

    /** The texture matrix for external (video) textures. */
    public static final float[] values = TEXTURE_MATRIX;
}
