/*
 * Sample models one demuxed media sample, meaning a payload buffer, its byte size, a presentation
 * time in microseconds, flag bits and the owning TrackInfo, or else the shared end-of-stream
 * marker. Callers build data samples only through the create factories, which forward to the
 * private SampleImpl constructor. End of stream is the one EosSample instance held in sEosSample.
 * Every accessor on that instance throws, so a consumer must check for it by identity before it
 * reads any field.
 */
package com.navercorp.vtech.media.extractor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public abstract class Sample {
    /**
     * The flags are single bits that can be combined with OR. For example, an encrypted key frame
     * carries 0x1 | 0x2 = 0x3, and a bit is tested with (flags & FLAG_KEY_FRAME) != 0.
     */
    public static final int FLAG_KEY_FRAME        =   0x00000001;
    public static final int FLAG_ENCRYPTED        =   0x00000002;
    public static final int FLAG_PARTIAL_FRAME    =   0x00000004;

    /**
     * This is built once when the class loads and is handed out by every eosSample() call, so ==
     * against eosSample() is enough to detect end of stream.
     */
    private static final Sample sEosSample = new EosSample();

    /**
     * With SOURCE retention the annotation is dropped at compile time. It only marks ints that
     * hold FLAG_* bits and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SampleFlag {}

    /**
     * The size is taken from data.capacity(), not remaining(). A 4096-byte buffer holding 1000
     * bytes of payload reports a size of 4096, and a null buffer throws NullPointerException here.
     */
    public static Sample create(final TrackInfo trackInfo,
                                final ByteBuffer data,
                                final long ptsUs,
                                @SampleFlag final int flags) {
        return new SampleImpl(trackInfo, data, data.capacity(), ptsUs, flags);
    }

    /**
     * Use this overload when the buffer is larger than the payload. Nothing checks dataSize
     * against the buffer's capacity.
     */
    public static Sample create(final TrackInfo trackInfo,
                                final ByteBuffer data,
                                final int dataSize,
                                final long ptsUs,
                                @SampleFlag final int flags) {
        return new SampleImpl(trackInfo, data, dataSize, ptsUs, flags);
    }

    public static Sample eosSample() {
        return sEosSample;
    }

    public abstract ByteBuffer getData();
    public abstract int getDataSize();
    @SampleFlag public abstract int getFlags();
    public abstract long getPtsUs();
    public abstract TrackInfo getTrackInfo();

    /**
     * This is an immutable holder. It keeps the caller's ByteBuffer reference itself, so later
     * position or content changes made through that buffer show up in getData().
     */
    public static final class SampleImpl extends Sample {
        private final TrackInfo mTrackInfo;
        private final ByteBuffer mData;
        private final int mDataSize;
        private final long mPtsUs;
        @SampleFlag private final int mFlags;

        @Override
        public ByteBuffer getData() {
            return mData;
        }

        @Override
        public int getDataSize() {
            return mDataSize;
        }

        @SampleFlag
        public int getFlags() {
            return mFlags;
        }

        @Override
        public long getPtsUs() {
            return mPtsUs;
        }

        @Override
        public TrackInfo getTrackInfo() {
            return mTrackInfo;
        }

        @Override
        public String toString() {
            return "Sample(" +
                    "trackInfo=" + getTrackInfo() +
                    ", pts=" + getPtsUs() +
                    ", flags=" + getFlags() +
                    ", size=" + getDataSize() + ")";
        }

        private SampleImpl(final TrackInfo trackInfo,
                           final ByteBuffer data,
                           final int dataSize,
                           final long ptsUs,
                           @SampleFlag final int flags) {
            mTrackInfo = trackInfo;
            mData = data;
            mDataSize = dataSize;
            mPtsUs = ptsUs;
            mFlags = flags;
        }
    }

    /**
     * This is a payload-free marker. All five data accessors throw UnsupportedOperationException
     * and only toString is usable.
     */
    public static final class EosSample extends Sample {
        @Override
        public ByteBuffer getData() {
            throw new UnsupportedOperationException("");
        }

        @Override
        public int getDataSize() {
            throw new UnsupportedOperationException("");
        }

        @SampleFlag
        @Override
        public int getFlags() {
            throw new UnsupportedOperationException("");
        }

        @Override
        public long getPtsUs() {
            throw new UnsupportedOperationException("");
        }

        @Override
        public TrackInfo getTrackInfo() {
            throw new UnsupportedOperationException("");
        }

        @Override
        public String toString() {
            return "EosSample";
        }

        private EosSample() {
        }
    }
}
