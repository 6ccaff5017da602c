/*
 * Drives a codec Decoder from a ClipSource. Each receiveFrame sends as many samples as the decoder
 * accepts, then takes one output frame and restamps it with the pts and flags of the oldest
 * accepted sample. Samples are matched to frames first-in first-out through pendingSamples, so
 * timing stays right only if the decoder emits one frame per sample, in input order. seekTo seeks
 * the source, flushes the decoder and then clears all queued state.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.util.Log;

import com.navercorp.vtech.media.codec.Decoder;
import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.TryAgainException;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

import java.util.LinkedList;
import java.util.Queue;

class SampleDecoder implements ClipDecoder {

    public SampleDecoder(ClipSource source, Decoder decoder) {
        if (source.isFrameBased()) {
            throw new IllegalArgumentException();
        }
        this.source = source;
        this.decoder = decoder;
        this.pendingSamples = new LinkedList<>();
        this.inputEos = false;
        this.outputEos = false;
        this.pendingSample = null;
    }

    private void reset() {
        inputEos = false;
        outputEos = false;
        pendingSamples.clear();
        pendingSample = null;
    }

    /**
     * Returns false once input end of stream has been sent, or when the decoder pushes back. It
     * returns true after each accepted sample, so receiveFrame's loop fills the decoder until it
     * is full.
     */
    private boolean feedDecoder() {
        if (inputEos) {
            return false;
        }

        Sample sample;
        if (pendingSample != null) {
            sample = pendingSample;
        } else {
            sample = source.readAdjustedSample();
        }
        // Held before sending, so a rejected sample is not lost; the next call resends it instead
        // of reading a new one.
        pendingSample = sample;

        try {
            decoder.sendSample(sample);
            // Queued only after the decoder accepts the sample, so the queue matches what the
            // decoder has taken in.
            pendingSamples.add(sample);
        } catch (TryAgainException e) {
            return false;
        }
        pendingSample = null; // consumed

        // Identity check against the shared end-of-stream sample; after it, no more samples are
        // read until reset.
        if (sample == Sample.eosSample()) {
            inputEos = true;
        }

        return true;
    }

    @Override
    public void release(boolean releaseExtractor, boolean releaseDecoder) {
        // Queued state is always cleared; the flags only choose which of the source and decoder
        // are released.
        this.reset();

        if (releaseExtractor) {
            this.source.releaseExtractor();
        }
        if (releaseDecoder) {
            this.decoder.release();
        }
    }

    @Override
    public Frame receiveFrame() throws TryAgainException {
        Frame frame;

        if (outputEos) {
            return Frame.eosFrame();
        }


        while (feedDecoder()) {
            /* empty */
        }

        frame = decoder.receiveFrame();

        // The end-of-stream frame is returned as it is and latches outputEos, so later calls
        // return it at once.
        if (frame == Frame.eosFrame()) {
            outputEos = true;
        } else {
            // The oldest accepted sample supplies pts and flags. If samples at 5000000 and 5033333
            // were sent, the first frame gets 5000000.
            Sample sample = (Sample) pendingSamples.poll();
            // More frames than samples: the frame is skipped to give it back, and the call fails
            // with TryAgainException.
            if (sample == null) {
                String msg = "decoder has produced a larger number of frames " +
                        "than the number of input samples " +
                        " info=" + frame.getFrameInfo();
                frame.skip();
                Log.w("MEAudioDecImpl", msg);
                throw new TryAgainException("MEAudioDecImpl: " + msg);
            }

            frame = new RetimedFrame(frame, sample.getPtsUs(), sample.getFlags());
        }

        return frame;
    }

    @Override
    public void seekTo(long timeUs, int mode) {
        this.source.seekTo(timeUs, mode);
        // The decoder is flushed after the source seek so no data from before the seek stays in
        // the codec; reset then drops the samples queued for that data.
        this.decoder.flush();
        this.reset();
    }

    @Override
    public void setPlacement(Timeline.ClipEntry placement) {
        this.source.setPlacement(placement);
        // Rewinds to the new entry's start, which also flushes the decoder.
        this.seekTo(placement.getStartTime(), 0);
    }

    @Override
    public ClipSource getClipSource() {
        return this.source;
    }

    private final ClipSource source;
    private final Decoder decoder;
    /**
     * Samples the decoder has accepted whose frames have not yet been received, oldest first.
     */
    private final Queue pendingSamples;
    private boolean inputEos;
    private boolean outputEos;
    /**
     * A sample the decoder refused, to be resent before anything new is read.
     */
    private Sample pendingSample;
}
