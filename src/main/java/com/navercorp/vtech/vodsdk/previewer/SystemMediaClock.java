/*
 * Media time is the time of the last seek plus real elapsed milliseconds times the playback rate,
 * times 1000; every method holds the instance lock.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.os.SystemClock;

import com.navercorp.vtech.vodsdk.util.clock.IMediaClock;

public class SystemMediaClock implements IMediaClock {
    private long startMediaTime = 0L;
    private long startRealTime = 0L;
    private float speed = 0.0F;

    public SystemMediaClock() {
    }

    @Override
    public synchronized void setPlaybackRate(float playbackRate) {
        // Re-anchors at the current time so the new rate applies only from now on.
        this.seekTo(this.getCurrentTime());
        this.speed = playbackRate;
    }

    @Override
    public synchronized long getCurrentTime() {
        long delta = (long)((SystemClock.elapsedRealtime() - this.startRealTime) * this.speed);
        return this.startMediaTime + delta * 1000L;
    }

    @Override
    public synchronized float getPlaybackRate() {
        return this.speed;
    }

    @Override
    public synchronized void seekTo(long time) {
        this.startMediaTime = time;
        this.startRealTime = SystemClock.elapsedRealtime();
    }
}
