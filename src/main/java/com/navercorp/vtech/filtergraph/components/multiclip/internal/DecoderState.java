/*
 * Keeps one clip's decoding state together: the timeline clip entry it feeds, its
 * MovieEditorDecoder, the frame it currently holds, a done flag and a timestamp/index pair.
 * reset() is the teardown path. It hands back any held frame, releases the decoder, and returns
 * every field to its idle value. Timestamp and index become -1, so "no position" can be told apart
 * from position 0.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.vodsdk.previewer.Timeline;
import com.navercorp.vtech.vodsdk.previewer.ElapsedTimer;

import java.util.concurrent.TimeUnit;

/**
 * 클립/미디어별 디코더 상태(현재 프레임, 플래그, 파라미터) 모음.
 */
abstract class DecoderState {

    /** 연결된 클립 엔트리. */
    private Timeline.ClipEntry sink;

    /** 현재 디코더. */
    private MovieEditorDecoder decoder;

    /** 타임스탬프(us). reset 시 -1. */
    private long timestamp;

    /** 인덱스. reset 시 -1. */
    private int index;

    /** 이 디코더가 디코딩을 끝냈는지 여부. */
    private boolean done;

    /** 현재 보유 중인 프레임(없으면 null). */
    private Frame frame;

    /**
     * A new instance leaves timestamp and index at 0; only reset() sets the -1 markers, so a fresh
     * state and a reset one differ there.
     */
    public DecoderState() {
    }

    public final void setSink(Timeline.ClipEntry sinkTrack) {
        this.sink = sinkTrack;
    }

    public final Frame getFrame() {
        return frame;
    }

    public final boolean isDone() {
        return done;
    }

    public final Timeline.ClipEntry getSink() {
        return sink;
    }

    public final int getIndex() {
        return index;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void reset() {
        // The held frame is handed back with skip() before the reference is dropped, so nothing
        // keeps it after reset.
        if (frame != null) {
            frame.skip();
            frame = null;
        }
        if (decoder != null) {
            ElapsedTimer elapsedTimer = new ElapsedTimer(true);
            decoder.release(false, true);
            Thread.currentThread().getName();
            elapsedTimer.getElapsed(TimeUnit.MICROSECONDS);
            decoder = null;
        }
        sink = null;
        done = false;
        timestamp = -1L;
        index = -1;
    }

    public final MovieEditorDecoder getDecoder() {
        return decoder;
    }

    public final void setDecoder(MovieEditorDecoder decoder) {
        this.decoder = decoder;
    }

    public final void setTimestamp(long timestampUs) {
        this.timestamp = timestampUs;
    }

    public final void setIndex(int mediaIndex) {
        this.index = mediaIndex;
    }

    public final void setDone(boolean done) {
        this.done = done;
    }

    public final void setFrame(Frame frame) {
        this.frame = frame;
    }
}
