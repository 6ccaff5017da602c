package com.navercorp.android.vfx.lib.io.output.movie.grafika;

import android.opengl.EGLContext;

import java.io.File;

import options.MovieOptions;

/**
 * Stand-in for the VFX library's texture-to-MediaCodec movie encoder (a shared EGL context feeding a
 * hardware H.264 encoder), which needs a GPU and a hardware codec. This one keeps the recording state and
 * the frames it is handed (texture id, time stamps), and on stop tells the listener the recording ended;
 * it encodes nothing.
 */
public class TextureMovieEncoder {

    public static class EncoderConfig {
        public final File outputFile;
        public final int width;
        public final int height;
        public final int bitRate;
        public final EGLContext sharedContext;
        public final String tag;
        public final int outputFlags;
        public final int outputFlagsMask;

        public EncoderConfig(File outputFile, int width, int height, int bitRate, EGLContext sharedContext,
                             String tag, int outputFlags, int outputFlagsMask) {
            this.outputFile = outputFile;
            this.width = width;
            this.height = height;
            this.bitRate = bitRate;
            this.sharedContext = sharedContext;
            this.tag = tag;
            this.outputFlags = outputFlags;
            this.outputFlagsMask = outputFlagsMask;
        }
    }

    private EncoderConfig config;
    private boolean running;
    private int textureId;
    private int frameCount;
    private long lastTimestamp = -1;

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void startRecording2(EncoderConfig config) {
        this.config = config;
        this.running = true;
        this.frameCount = 0;
        this.lastTimestamp = -1;
    }

    public synchronized void sendTextureId(int textureId) {
        this.textureId = textureId;
    }

    public synchronized void frameAvailable(float[] transform, long timestamp) {
        if (!running || timestamp == 0) {
            return;
        }
        frameCount++;
        lastTimestamp = timestamp;
    }

    public synchronized void stopRecording(MovieOptions listener) {
        boolean wasRunning = running;
        running = false;
        if (wasRunning && listener != null) {
            listener.onRecordingStopped(config.outputFile);
        }
    }

    public synchronized int getFrameCount() {
        return frameCount;
    }
}
