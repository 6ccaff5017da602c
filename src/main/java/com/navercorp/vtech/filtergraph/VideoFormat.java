package com.navercorp.vtech.filtergraph;

/**
 * Concrete video format checked by VideoCapabilities.matches against name (the mime type, e.g.
 * "video/x-raw(Memory:GLMemory)" or "video/avc"), width, height and frame rate.
 */
public class VideoFormat extends FilterFormat {
    private final String name;
    private final int width;
    private final int height;
    private final int frameRate;

    public VideoFormat(String name, int width, int height, int frameRate) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    @Override
    public String toString() {
        return "VideoFormat{" + name + ", " + width + "x" + height + ", " + frameRate + "fps}";
    }
}
