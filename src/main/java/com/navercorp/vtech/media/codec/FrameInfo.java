/*
 * Describes a frame's format. The base class stores only the media type and throws
 * UnsupportedOperationException from every format getter. AudioFrameInfo overrides the audio
 * getters and VideoFrameInfo the video ones, so asking an audio info for its width, or a video
 * info for its sample rate, throws. The static factories build both kinds, and the video overloads
 * chain down to the ten-argument form, filling in defaults along the way.
 */
package com.navercorp.vtech.media.codec;

import android.graphics.Rect;
import android.util.Size;

import com.navercorp.vtech.media.MediaType;

public class FrameInfo {
    private final MediaType mMediaType;

    public FrameInfo(MediaType mediaType) {
        mMediaType = mediaType;
    }

    /**
     * Audio values are stored as given, with no range checks.
     */
    public static FrameInfo createAudioFrameInfo(int sampleRate, int channelCount, int bitsPerSample) {
        return new AudioFrameInfo(sampleRate, channelCount, bitsPerSample);
    }

    public static FrameInfo createVideoFrameInfo(int width, int height, int colorFormat) {
        // The stride defaults to the visible size, e.g. 1920x1080 gets a 1920x1080 stride.
        return createVideoFrameInfo(width, height, width, height, colorFormat);
    }

    public static FrameInfo createVideoFrameInfo(int width, int height, int strideWidth, int strideHeight, int colorFormat) {
        // The crop defaults to the full frame, with right and bottom set to the last pixel
        // indices: width 1920 and height 1080 give the crop (0, 0, 1919, 1079).
        return createVideoFrameInfo(width, height, strideWidth, strideHeight, 0, 0, width - 1, height - 1, colorFormat);
    }

    public static FrameInfo createVideoFrameInfo(int width, int height, int colorFormat, int rotation) {
        return createVideoFrameInfo(width, height, width, height, colorFormat, rotation);
    }

    public static FrameInfo createVideoFrameInfo(int width, int height, int strideWidth, int strideHeight, int colorFormat, int rotation) {
        // Same defaults as the overloads without rotation (stride equal to size and a full-frame
        // crop), but the given rotation is kept.
        return createVideoFrameInfo(width, height, strideWidth, strideHeight, 0, 0, width - 1, height - 1, colorFormat, rotation);
    }

    public static FrameInfo createVideoFrameInfo(int width, int height, int strideWidth, int strideHeight, int cropLeft, int cropTop, int cropRight, int cropBottom, int colorFormat) {
        // Overloads without a rotation pass 0.
        return createVideoFrameInfo(width, height, strideWidth, strideHeight, cropLeft, cropTop, cropRight, cropBottom, colorFormat, 0);
    }

    public static FrameInfo createVideoFrameInfo(int width, int height, int strideWidth, int strideHeight, int cropLeft, int cropTop, int cropRight, int cropBottom, int colorFormat, int rotation) {
        return new VideoFrameInfo(width, height, strideWidth, strideHeight, cropLeft, cropTop, cropRight, cropBottom, colorFormat, rotation);
    }

    /**
     * Format getters in the base class fail by default; each subclass overrides only those that
     * apply to its media type.
     */
    public int getBitsPerSample() {
        throw new UnsupportedOperationException();
    }

    public int getChannelCount() {
        throw new UnsupportedOperationException();
    }

    public int getColorFormat() {
        throw new UnsupportedOperationException();
    }

    public Rect getCropRect() {
        throw new UnsupportedOperationException();
    }

    public int getHeight() {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, so every subclass reports the type its constructor passed to super.
     */
    public final MediaType getMediaType() {
        return mMediaType;
    }

    public int getRotation() {
        throw new UnsupportedOperationException();
    }

    public int getSampleRate() {
        throw new UnsupportedOperationException();
    }

    public int getStrideHeight() {
        throw new UnsupportedOperationException();
    }

    public int getStrideWidth() {
        throw new UnsupportedOperationException();
    }

    public int getWidth() {
        throw new UnsupportedOperationException();
    }

    /**
     * Audio format: sample rate, channel count and bits per sample, all fixed at construction.
     */
    public static final class AudioFrameInfo extends FrameInfo {
        private final int mBitsPerSample;
        private final int mChannelCount;
        private final int mSampleRate;

        /**
         * Passes AUDIO to the base, so getMediaType reports it for every instance.
         */
        public AudioFrameInfo(int sampleRate, int channelCount, int bitsPerSample) {
            super(MediaType.AUDIO);
            mSampleRate = sampleRate;
            mChannelCount = channelCount;
            mBitsPerSample = bitsPerSample;
        }

        public int getBitsPerSample() {
            return mBitsPerSample;
        }

        public int getChannelCount() {
            return mChannelCount;
        }

        public int getSampleRate() {
            return mSampleRate;
        }

        /**
         * Prints only the three audio fields, e.g. AudioFrameInfo(sampleRate=48000,
         * channelCount=2, bitsPerSample=16).
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("AudioFrameInfo(");
            stringBuilder.append("sampleRate=");
            stringBuilder.append(getSampleRate());
            stringBuilder.append(", ");
            stringBuilder.append("channelCount=");
            stringBuilder.append(getChannelCount());
            stringBuilder.append(", ");
            stringBuilder.append("bitsPerSample=");
            stringBuilder.append(getBitsPerSample());
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    /**
     * Video format: visible size, buffer stride size, crop rectangle, color format and rotation,
     * all fixed at construction with no validation.
     */
    public static final class VideoFrameInfo extends FrameInfo {
        private final Rect mCropRect;
        private final Size mSize;
        private final Size mStrideSize;
        private final int mColorFormat;
        private final int mRotation;

        public VideoFrameInfo(int width, int height, int strideWidth, int strideHeight, int cropLeft, int cropTop, int cropRight, int cropBottom, int colorFormat, int rotation) {
            // Passes VIDEO to the base, so getMediaType reports it for every instance.
            super(MediaType.VIDEO);
            mSize = new Size(width, height);
            mStrideSize = new Size(strideWidth, strideHeight);
            // Crop edges are stored as given; by default the factories pass width-1 and height-1
            // for the right and bottom edges.
            mCropRect = new Rect(cropLeft, cropTop, cropRight, cropBottom);
            mColorFormat = colorFormat;
            mRotation = rotation;
        }

        public int getColorFormat() {
            return mColorFormat;
        }

        public Rect getCropRect() {
            // Returns a copy because Rect is mutable, so a caller changing it cannot alter this
            // frame info.
            return new Rect(mCropRect);
        }

        /**
         * Width and height come from the visible size, not the stride, and the two can differ.
         */
        public int getHeight() {
            return mSize.getHeight();
        }

        public int getRotation() {
            return mRotation;
        }

        public int getStrideHeight() {
            return mStrideSize.getHeight();
        }

        public int getStrideWidth() {
            return mStrideSize.getWidth();
        }

        public int getWidth() {
            return mSize.getWidth();
        }

        /**
         * This calls getCropRect, so each toString allocates a fresh Rect copy.
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("VideoFrameInfo(");
            stringBuilder.append("width=");
            stringBuilder.append(getWidth());
            stringBuilder.append(", ");
            stringBuilder.append("height=");
            stringBuilder.append(getHeight());
            stringBuilder.append(", ");
            stringBuilder.append("strideWidth=");
            stringBuilder.append(getStrideWidth());
            stringBuilder.append(", ");
            stringBuilder.append("strideHeight=");
            stringBuilder.append(getStrideHeight());
            stringBuilder.append(", ");
            stringBuilder.append("cropRect=");
            stringBuilder.append(getCropRect());
            stringBuilder.append(", ");
            stringBuilder.append("colorFormat=");
            stringBuilder.append(getColorFormat());
            stringBuilder.append(", ");
            stringBuilder.append("rotation=");
            stringBuilder.append(getRotation());
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

}
