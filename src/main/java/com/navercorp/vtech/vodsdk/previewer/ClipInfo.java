/*
 * Immutable description of a media clip: its URI, start and end times, playback speed and a
 * boolean flag, all fixed at construction.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.net.Uri;

public class ClipInfo {
    /**
     * Shared placeholder with an empty URI, a zero-length range and speed 1.0.
     */
    static final ClipInfo EMPTY = new ClipInfo(Uri.parse(""), 0L, 0L, 1.0f);

    private final Uri uri;
    private final long startTime;
    private final long endTime;
    private final float speed;
    private final boolean flag;


    /**
     * The four-argument form leaves the flag false.
     */
    public ClipInfo(Uri uri, long startTime, long endTime, float speed) {
        this(uri, startTime, endTime, speed, false);
    }

    public long getEndTime() {
        return endTime;
    }

    public Uri getUri() {
        return uri;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    public ClipInfo(Uri uri, long startTime, long endTime, float speed, boolean flag) {
        this.uri = uri;
        this.startTime = startTime;
        this.endTime = endTime;
        this.speed = speed;
        this.flag = flag;
    }
}
