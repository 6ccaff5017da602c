/*
 * A Sample that takes another sample's track info, data buffer and size, read once at
 * construction, but carries its own presentation time. With the three-argument constructor it also
 * carries its own flags. ClipSource uses it to shift samples onto the timeline, and
 * RetimedExtractor uses it to retime them and mark them as out of range.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;

import java.nio.ByteBuffer;

class InternalSample extends Sample {
    private final TrackInfo trackInfo;
    private final ByteBuffer data;
    private final int dataSize;
    private final int flags;
    private final long ptsUs;

    /**
     * Overrides both pts and flags, as RetimedExtractor needs when it marks samples outside the
     * trimmed window.
     */
    public InternalSample(Sample base, long ptsUs, int flags) {
        this.trackInfo = base.getTrackInfo();
        this.data = base.getData();
        this.dataSize = base.getDataSize();
        this.ptsUs = ptsUs;
        this.flags = flags;
    }

    @Override
    public ByteBuffer getData() {
        return data;
    }

    @Override
    public int getDataSize() {
        return dataSize;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public long getPtsUs() {
        return ptsUs;
    }

    @Override
    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    @Override
    public String toString() {
        return "InternalSample(TrackInfo=" + trackInfo + ", ptsUs=" + ptsUs + ", flags=" + flags + ", size=" + dataSize + ")";
    }

    /**
     * Keeps the base sample's flags and replaces only the pts; ClipSource uses this form for its
     * timeline offset.
     */
    public InternalSample(Sample base, long ptsUs) {
        this.trackInfo = base.getTrackInfo();
        this.data = base.getData();
        this.dataSize = base.getDataSize();
        this.flags = base.getFlags();
        this.ptsUs = ptsUs;
    }

}
