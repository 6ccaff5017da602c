/*
 * Wraps a byte buffer and its timing data as a Frame that is ended once, by close or skip, and
 * then runs the release callback. A second close or skip, in either order, throws
 * IllegalStateException.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.FrameInfo;

import java.nio.ByteBuffer;

public class ByteBufferFrame extends Frame {

    /**
     * The caller keeps ownership of the buffer; onRelease is the only hook it gets when the
     * consumer is done with it.
     */
    public ByteBufferFrame(ByteBuffer data, int size, FrameInfo info, long ptsUs, int flags, Runnable onRelease) {
        this.data = data;
        this.dataSize = size;
        this.frameInfo = info;
        this.ptsUs = ptsUs;
        this.flags = flags;
        this.onRelease = onRelease;
    }

    @Override
    public void close() {
        // The check comes before the callback, so onRelease runs at most once for each frame.
        if (closed) throw new IllegalStateException("");
        closed = true;
        onRelease.run();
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
    public FrameInfo getFrameInfo() {
        return frameInfo;
    }

    @Override
    public long getPtsUs() {
        return ptsUs;
    }

    @Override
    public void skip() {
        // Skip shares the closed flag and the callback with close, so skipping a frame that is
        // already closed throws as well.
        if (closed) throw new IllegalStateException("");
        closed = true;
        onRelease.run();
    }


    private final ByteBuffer data;
    private final int dataSize;
    private final FrameInfo frameInfo;
    private final long ptsUs;
    private final int flags;
    private final Runnable onRelease;
    /**
     * Set by whichever of close or skip runs first.
     */
    private boolean closed;

    @Override
    public String toString() {
        return "ByteBufferFrame(Info=" + frameInfo + ", ptsUs=" + ptsUs + ", flags=" + flags + ", size=" + dataSize + ")";
    }

}
