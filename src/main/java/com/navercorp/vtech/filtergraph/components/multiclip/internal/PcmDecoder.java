/*
 * Generates silent audio frames for a frame-based ClipSource instead of decoding anything. Each
 * frame is the same zero-filled buffer of fixed byte size, with its pts in fixed steps from the
 * placement's timeline start. Frames are emitted until the placement's duration is passed. seekTo
 * and setPlacement only recompute the frame index.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.FrameInfo;
import com.navercorp.vtech.media.extractor.TrackInfo;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

import java.nio.ByteBuffer;

class PcmDecoder implements ClipDecoder {
    public PcmDecoder(ClipSource clipSource) {
        if (!clipSource.isFrameBased()) {
            throw new IllegalArgumentException();
        }

        this.source = clipSource;
        TrackInfo trackInfo = clipSource.getSelectedTrack();
        var sampleRate = trackInfo.getSampleRate();
        var nChannels = trackInfo.getChannelCount();
        var nBitsPerSample = trackInfo.getBitsPerSample();
        this.durationUs = clipSource.getPlacement().getDuration();

        // SAMPLE_COUNT is used as a byte count. A new direct buffer is zero-filled, and those
        // zeros are the silence.
        var sampleBuffer = ByteBuffer.allocateDirect(SAMPLE_COUNT);
        this.silence = sampleBuffer;

        this.frameInfo = FrameInfo.createAudioFrameInfo(sampleRate, nChannels, nBitsPerSample);
        // Frame duration = bytes / channels / bytes per sample / sample rate. For 4096 bytes, 2
        // channels, 16-bit and 44100 Hz that is 1024 samples and 1024 * 1000000 / 44100 = 23219
        // us. A bit depth below 8 makes the divisor zero and throws ArithmeticException.
        this.frameDurationUs = (SAMPLE_COUNT / nChannels / (nBitsPerSample >> 3)) * 1_000_000L / sampleRate;
        this.frameIndex = 0;
    }

    @Override
    public ClipSource getClipSource() {
        return this.source;
    }

    @Override
    public void release(boolean releaseExtractor, boolean releaseDecoder) {
    }

    @Override
    public Frame receiveFrame() {
        // The test uses >, so a frame that starts exactly at durationUs is still emitted. With a
        // duration of 46438 us and 23219 us frames, indices 0, 1 and 2 are emitted.
        if (this.frameIndex * this.frameDurationUs > this.durationUs) {
            return Frame.eosFrame();
        }

        // Each frame gets a read-only view, so consumers cannot change the shared buffer's
        // contents or position. Release is a no-op because the buffer is reused.
        return new ByteBufferFrame(
                silence.asReadOnlyBuffer(),
                silence.capacity(),
                frameInfo,
                this.frameIndex++ * this.frameDurationUs + this.source.getPlacement().getStartTime(),
                0,
                new Runnable() { @Override public void run() {} });
    }

    @Override
    public void seekTo(long timeUs, int mode) {
        long under = timeUs - this.source.getPlacement().getStartTime();
        if (under < 0) {
            under = 0;
        }
        // Truncates to the frame at or before the target; with 23219 us frames, 50000 us maps to
        // index 2.
        this.frameIndex = (int) (under / frameDurationUs);
    }

    @Override
    public void setPlacement(Timeline.ClipEntry clipEntry) {
        this.source.setPlacement(clipEntry);
        // The duration is read again after the source takes the new placement, then the index is
        // rewound to the entry's start.
        this.durationUs = this.source.getPlacement().getDuration();
        this.seekTo(clipEntry.getStartTime(), 0);
    }

    private final ClipSource source;
    private int frameIndex;
    private final ByteBuffer silence;
    private final FrameInfo frameInfo;
    private long durationUs;
    private final long frameDurationUs;

    private final static int SAMPLE_COUNT = 1024 << 2;
}
