package com.navercorp.vtech.media.codec.decoder;

import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.FrameInfo;

import java.nio.ByteBuffer;

/**
 * A frame still held in a surface decoder's output buffer: skip drops it, close renders it to the
 * decoder's surface. Either returns the buffer to the codec, once.
 */
final class SurfaceFrame extends Frame {
    private final FrameInfo frameInfo;
    private final ByteBuffer data;
    private final int dataSize;
    private final long ptsUs;
    private final int flags;
    private final Runnable dropAction;
    private final Runnable renderAction;
    private boolean released;

    SurfaceFrame(FrameInfo frameInfo, ByteBuffer data, int dataSize, long ptsUs, int flags,
                 Runnable dropAction, Runnable renderAction) {
        this.frameInfo = frameInfo;
        this.data = data;
        this.dataSize = dataSize;
        this.ptsUs = ptsUs;
        this.flags = flags;
        this.dropAction = dropAction;
        this.renderAction = renderAction;
    }

    @Override
    public synchronized void close() {
        if (!released) {
            released = true;
            renderAction.run();
        }
    }

    @Override
    public synchronized void skip() {
        if (!released) {
            released = true;
            dropAction.run();
        }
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
}
