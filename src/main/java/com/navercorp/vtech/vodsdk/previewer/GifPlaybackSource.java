package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.editor.models.data.GifImageCacheData;

/**
 * Pairs cached GIF frames with a mutable start time and duration. Frame data and size come from
 * gifData.
 */
public class GifPlaybackSource {
    private final GifImageCacheData gifData;
    private long startTime;
    private long duration;

    public GifPlaybackSource(GifImageCacheData gifData, long startTime, long duration) {
        this.gifData = gifData;
        this.startTime = startTime;
        this.duration = duration;
    }

    public GifImageCacheData.GifFrame getFrame(int i) {
        return gifData.getFrame(i);
    }

    public int getFrameCount() {
        return gifData.getFrameCount();
    }

    public int getHeight() {
        return gifData.getHeight();
    }

    public long getStartTime() {
        return startTime;
    }

    public int getWidth() {
        return gifData.getWidth();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the end time of this playback source.
     * This method considers whether the duration of this playback source is infinite or not
     *
     * @return The available end time of this playback source.
     */
    public long getEndTime() {
        // A sum that overflows, as with duration Long.MAX_VALUE for an endless source, wraps
        // negative and is reported as Long.MAX_VALUE. Example: start 1000 with duration
        // Long.MAX_VALUE.
        long end = startTime + duration;
        return end < 0 ? Long.MAX_VALUE : end;
    }
}
