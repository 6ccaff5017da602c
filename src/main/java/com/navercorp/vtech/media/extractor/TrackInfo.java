/*
 * TrackInfo describes one track of a container: its index, MediaType, MIME string and codec
 * initialization data, plus fields that depend on the kind of track. The base class answers the
 * shared fields and throws UnsupportedOperationException for kind-specific getters. VideoTrackInfo
 * and AudioTrackInfo override just the getters that apply to them, and UnknownTrackInfo overrides
 * none. Instances are made through the static factories, each of which fixes the MediaType by
 * picking the subclass.
 */
package com.navercorp.vtech.media.extractor;

import com.navercorp.vtech.media.MediaType;
import com.navercorp.vtech.media.video.ColorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackInfo {
    private final int mIndex;
    private final MediaType mMediaType;
    private final String mMime;
    /**
     * This is a private copy of the caller's list, taken in the constructor. Only the list is
     * copied: the byte arrays are shared with the caller.
     */
    private final List<byte[]> mInitializationData;

    public static TrackInfo createAudioTrackInfo(final int trackIndex,
                                            final String mime,
                                            final List<byte[]> initializationData,
                                            final int sampleRate,
                                            final int channelCount,
                                            final int bitsPerSample) {
        return new AudioTrackInfo(trackIndex, mime, initializationData, sampleRate, channelCount, bitsPerSample);
    }

    /**
     * Unknown tracks carry no initialization data. The subclass passes an empty list, so
     * getInitializationData() returns an empty view rather than null.
     */
    public static TrackInfo createUnknownTrackInfo(final int trackIndex,
                                                   final String mime) {
        return new UnknownTrackInfo(trackIndex, mime);
    }

    public static TrackInfo createVideoTrackInfo(final int trackIndex,
                                                 final String mime,
                                                 final List<byte[]> initializationData,
                                                 final int width,
                                                 final int height,
                                                 final int fps,
                                                 final int rotation,
                                                 final ColorInfo colorInfo) {
        return new VideoTrackInfo(trackIndex, mime, initializationData, width, height, fps, rotation, colorInfo);
    }

    /**
     * -1 means the value is not available. No subclass in this file overrides it, so every shown
     * track type reports -1.
     */
    public int getBitrate() {
        return -1;
    }
    /**
     * This throws unless a subclass overrides it. Only AudioTrackInfo does, so calling it on a
     * video or unknown track throws UnsupportedOperationException.
     */
    public int getBitsPerSample() {
        throw new UnsupportedOperationException("");
    }
    public int getChannelCount() {
        throw new UnsupportedOperationException("");
    }
    /**
     * Only VideoTrackInfo overrides this, and it may return null if null was passed to the
     * factory.
     */
    public ColorInfo getColorInfo() {
        throw new UnsupportedOperationException("No color information available for this track");
    }
    /**
     * As with getBitrate, -1 marks the duration as unknown for every track type shown here.
     */
    public long getDurationUs() {
        return -1;
    }
    public int getFps() {
        throw new UnsupportedOperationException("");
    }
    public int getHeight() {
        throw new UnsupportedOperationException("");
    }
    /**
     * The returned list is a read-only view over the internal copy. Adding or removing entries
     * throws, but the byte arrays inside can still be written.
     */
    public final List<byte[]> getInitializationData() {
        return Collections.unmodifiableList(mInitializationData);
    }
    public final MediaType getMediaType() {
        return mMediaType;
    }
    public final String getMime() {
        return mMime;
    }

    public int getRotation() {
        throw new UnsupportedOperationException("");
    }
    public int getSampleRate() {
        throw new UnsupportedOperationException("");
    }
    public final int getTrackIndex() {
        return mIndex;
    }
    public int getWidth() {
        throw new UnsupportedOperationException("");
    }

    /**
     * new ArrayList copies the elements, so later edits to the caller's list do not reach this
     * track. A null list throws NullPointerException.
     */
    public TrackInfo(final MediaType mediaType,
              final int trackIndex,
              final String mime,
              final List<byte[]> initializationData) {
        mMediaType = mediaType;
        mIndex = trackIndex;
        mMime = mime;
        mInitializationData = new ArrayList<>(initializationData);
    }

    /**
     * Video tracks override width, height, fps, rotation and color info. The audio getters still
     * throw here.
     */
    public static final class VideoTrackInfo extends TrackInfo {
        private final int mFps;
        private final int mWidth;
        private final int mHeight;
        private final int mRotation;
        private final ColorInfo mColorInfo;

        @Override
        public ColorInfo getColorInfo() {
            return mColorInfo;
        }

        @Override
        public int getFps() {
            return mFps;
        }

        public int getHeight() {
            return mHeight;
        }

        public int getRotation() {
            return mRotation;
        }

        public int getWidth() {
            return mWidth;
        }

        @Override
        public String toString() {
            return "VideoTrackInfo(" +
                    "trackIndex=" + getTrackIndex() +
                    ", mime=" + getMime() +
                    ", width=" + getWidth() +
                    ", height=" + getHeight() +
                    ", fps=" + getFps() +
                    ", rotation=" + getRotation() +
                    ", colorInfo=" + getColorInfo() +
                ")";
        }

        public VideoTrackInfo(final int trackIndex,
                              final String mime,
                              final List<byte[]> initializationData,
                              final int width,
                              final int height,
                              final int fps,
                              final int rotation,
                              final ColorInfo colorInfo) {
            super(MediaType.VIDEO, trackIndex, mime, initializationData);

            mWidth = width;
            mHeight = height;
            mFps = fps;
            mRotation = rotation;
            mColorInfo = colorInfo;
        }
    }

    /**
     * Audio tracks override sample rate, channel count and bits per sample. Video getters such as
     * getWidth or getColorInfo still throw.
     */
    public static final class AudioTrackInfo extends TrackInfo {
        private final int mSampleRate;
        private final int mChannelCount;
        private final int mBitsPerSample;

        @Override
        public int getBitsPerSample() {
            return mBitsPerSample;
        }

        public int getChannelCount() {
            return mChannelCount;
        }

        public int getSampleRate() {
            return mSampleRate;
        }

        @Override
        public String toString() {
            return "AudioTrackInfo(" +
                    "trackIndex=" + getTrackIndex() +
                    ", mime=" + getMime() +
                    ", sampleRate=" + getSampleRate() +
                    ", channelCount=" + getChannelCount() +
                    ")";
        }

        public AudioTrackInfo(final int trackIndex,
                              final String mime,
                              final List<byte[]> initializationData,
                              final int sampleRate,
                              final int channelCount,
                              final int bitsPerSample) {
            super(MediaType.AUDIO, trackIndex, mime, initializationData);
            mSampleRate = sampleRate;
            mChannelCount = channelCount;
            mBitsPerSample = bitsPerSample;
        }
    }

    /**
     * Every kind-specific getter throws for this class, so code should switch on getMediaType()
     * before reading such fields.
     */
    public static final class UnknownTrackInfo extends TrackInfo {
        public UnknownTrackInfo(final int trackIndex,
                                final String mime) {
            super(MediaType.UNKNOWN, trackIndex, mime, Collections.<byte[]>emptyList());
        }
    }
}
