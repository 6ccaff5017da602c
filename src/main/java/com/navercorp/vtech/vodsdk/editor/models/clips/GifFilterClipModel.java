/*
 * Describes a GIF overlay clip on the timeline. It reuses the bitmap filter clip's placement
 * (center, scale, rotation) but takes its image from a GifImageCacheData. It adds a play window
 * made of a start offset and a duration, both in milliseconds.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.vtech.vodsdk.editor.models.data.GifImageCacheData;


public class GifFilterClipModel extends BitmapFilterClipModel {
    @Expose
    @SerializedName("ImageCacheData")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private GifImageCacheData mImageCacheData;
    /**
     * In ms
     */
    @Expose
    @SerializedName("playStartOffsetMs")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private long mPlayOffsetMs;
    /**
     * In ms
     */
    @Expose
    @SerializedName("playDurationMs")
    @com.navercorp.vtech.vodsdk.editor.annotations.Comparable
    private long mPlayDurationMs;

    public GifFilterClipModel(long startTime, long duration, GifImageCacheData imageCacheData, long playOffsetMs, long playDurationMs, float centerX, float centerY, float scaleX, float scaleY, float rotation) {
        // Passes null as the superclass's third argument, because the image for this clip is held
        // in mImageCacheData.
        super(startTime, duration, null, centerX, centerY, scaleX, scaleY, rotation);

        mImageCacheData = imageCacheData;
        mPlayOffsetMs = playOffsetMs;
        mPlayDurationMs = playDurationMs;
    }

    public GifImageCacheData getImageCacheData() {
        return mImageCacheData;
    }

    public long getPlayDurationMs() {
        return mPlayDurationMs;
    }

    public long getPlayStartOffsetMs() {
        return mPlayOffsetMs;
    }

    /**
     * Both play-window setters only store the value. Unlike the mosaic and movie filter setters,
     * they call no change notification.
     */
    public void setPlayDurationMs(long playDurationMs) {
        mPlayDurationMs = playDurationMs;
    }

    public void setPlayStartOffsetMs(long playOffsetMs) {
        mPlayOffsetMs = playOffsetMs;
    }
}
