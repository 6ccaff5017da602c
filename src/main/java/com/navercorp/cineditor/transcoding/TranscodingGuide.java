/*
 * Immutable value that holds the width, height, keyframe interval and fps for transcoding. copy
 * builds a new guide from four values, and copy$default picks each value from either its arguments
 * or an existing guide. equals and hashCode both use all four fields, so equal guides hash alike.
 */
package com.navercorp.cineditor.transcoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Class that indicates the information of transcoding.
 */
public final class TranscodingGuide {
    public final int width;
    public final int height;
    public final int keyframeInterval;
    public final int fps;

    public TranscodingGuide(int width, int height, int keyframeInterval, int fps) {
        this.width = width;
        this.height = height;
        this.keyframeInterval = keyframeInterval;
        this.fps = fps;
    }

    // Bits of mask mark arguments that take the value of the given guide.
    public static TranscodingGuide copy$default(TranscodingGuide guide, int width, int height, int keyframeInterval,
            int fps, int mask, Object marker) {
        // With mask 5, bits 1 and 4 are set, so width and keyframeInterval come from guide while
        // height and fps come from the arguments. Mask 0 uses all the arguments, and mask 15
        // reproduces guide.
        return guide.copy((mask & 1) != 0 ? guide.width : width, (mask & 2) != 0 ? guide.height : height,
                (mask & 4) != 0 ? guide.keyframeInterval : keyframeInterval, (mask & 8) != 0 ? guide.fps : fps);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getKeyframeInterval() {
        return keyframeInterval;
    }

    public final int getFps() {
        return fps;
    }

    @NonNull
    public final TranscodingGuide copy(int width, int height, int keyframeInterval, int fps) {
        return new TranscodingGuide(width, height, keyframeInterval, fps);
    }

    /**
     * The getters with a 2 suffix return the same fields as the plain getters.
     */
    public final int getFps2() {
        return this.fps;
    }

    public final int getHeight2() {
        return this.height;
    }

    public final int getKeyframeInterval2() {
        return this.keyframeInterval;
    }

    public final int getWidth2() {
        return this.width;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The identity check comes first; a null or a non-TranscodingGuide fails the instanceof
        // test.
        if (this == other) {
            return true;
        } else if (!(other instanceof TranscodingGuide)) {
            return false;
        } else {
            TranscodingGuide guide = (TranscodingGuide) other;
            if (this.width != guide.width) {
                return false;
            } else if (this.height != guide.height) {
                return false;
            } else if (this.keyframeInterval != guide.keyframeInterval) {
                return false;
            } else {
                return this.fps == guide.fps;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with multiplier 31, and Integer.hashCode of an int is the
        // value itself. So (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 = 31810.
        return ((Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31 + Integer.hashCode(this.keyframeInterval)) * 31 + Integer.hashCode(this.fps);
    }

    @Override
    @NonNull
    public String toString() {
        return "TranscodingGuide(width=" + this.width + ", height=" + this.height + ", keyframeInterval=" + this.keyframeInterval + ", fps=" + this.fps + ")";
    }
}
