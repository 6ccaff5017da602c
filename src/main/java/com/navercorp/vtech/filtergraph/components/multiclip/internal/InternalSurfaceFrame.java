/*
 * A data-less video Frame whose image lives in a surface. It reports an empty buffer and size 0,
 * and carries only frame info, pts and flags. Closing and skipping each end the frame once but run
 * different callbacks, so the producer can tell them apart; ImageDecoder redraws on close and does
 * nothing on skip. A second end, in either order, throws IllegalStateException.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.FrameInfo;

import java.nio.ByteBuffer;

final class InternalSurfaceFrame extends Frame {
    /**
     * One zero-capacity direct buffer, shared by all instances.
     */
    private final static ByteBuffer EMPTY_DATA = ByteBuffer.allocateDirect(0);

    public InternalSurfaceFrame(
            FrameInfo frameInfo, long ptsUs, int flags, Runnable onSkip, Runnable onClose)
    {
        this.frameInfo = frameInfo;
        this.ptsUs = ptsUs;
        this.flags = flags;
        this.onSkip = onSkip;
        this.onClose = onClose;
    }

    @Override public void close() {
        if (closed) throw new IllegalStateException("");
        closed = true;
        onClose.run();
    }

    @Override public ByteBuffer getData() {
        return EMPTY_DATA;
    }

    @Override public int getDataSize() {
        return 0;
    }

    @Override public int getFlags() {
        return this.flags;
    }

    @Override public FrameInfo getFrameInfo() {
        return this.frameInfo;
    }

    @Override public long getPtsUs() {
        return this.ptsUs;
    }

    @Override public void skip() {
        if (closed) throw new IllegalStateException("");
        closed = true;
        onSkip.run();
    }

    @Override public String toString() {
        return "InternalSurfaceFrame(info=" + this.getFrameInfo() + ", ptsUs=" + this.getPtsUs() + ", flags=" + this.getFlags() + ")";
    }

    private  long ptsUs;
    private  int flags;
    private  Runnable onSkip;
    private  Runnable onClose;
    private  FrameInfo frameInfo;
    /**
     * Shared by close and skip, so only the first of them runs a callback.
     */
    private boolean closed = false;
}
