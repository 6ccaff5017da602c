/*
 * Lists four video resolutions, each pairing width and height with sourceWidth and sourceHeight.
 */
package com.linecorp.planetkit.video;

/**
 * Video resolution
 */
@kotlin.Deprecated(message = "As of 2.11.21, replace with PlanetKitVideoResolution")
public enum VideoResolution {
    QCIF(176, 144, 176, 144),
    QVGA(320, 240, 320, 240),
    VGA(640, 480, 640, 480),
    /**
     * The pairs match in every entry except HD, where 1280x960 differs from the 1280x720 source
     * values.
     */
    HD(1280, 960, 1280, 720);

    public final int width;
    public final int height;
    public final int sourceWidth;
    public final int sourceHeight;

    VideoResolution(int width, int height, int sourceWidth, int sourceHeight) {
        this.width = width;
        this.height = height;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }
}
