/*
 * Loops its frames with one shared delay, frameDuration in milliseconds, instead of per-frame
 * durations: showFrame draws the current frame and schedules run, which advances with wraparound
 * and calls showFrame again.
 */
package com.navercorp.fennonia.gifeditor.editor.utils;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;

public final class FrameAnimationDrawable extends AnimationDrawable {
    public int frameIndex;
    public volatile int frameDuration;

    public final int getFrameDuration() {
        return this.frameDuration;
    }

    public final void setFrameDuration(int frameDuration) {
        this.frameDuration = frameDuration;
        // Cancels the pending run first so that changing the delay does not leave two scheduling
        // chains, then restarts from frame 0.
        this.unscheduleSelf(this);
        this.frameIndex = 0;
        this.showFrame();
    }

    @Override
    public void run() {
        ++this.frameIndex;
        // With 3 frames, index 2 steps to 3, which is out of range, so it wraps to 0.
        if (this.frameIndex >= this.getNumberOfFrames()) {
            this.frameIndex = 0;
        }

        this.showFrame();
    }

    public final void showFrame() {
        this.selectDrawable(this.frameIndex);
        this.scheduleSelf(this, SystemClock.uptimeMillis() + (long) this.frameDuration);
    }
}
