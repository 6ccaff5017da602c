/*
 * Feeds one clip session's samples to a video decoder and returns its frames with the clip's real
 * timestamps. The decoder is given synthetic timestamps one frame duration apart. A map from each
 * of them back to the real sample restores the timestamp and flags on output. A nested tracker
 * notes when, after a seek, the decoder keeps refusing both input and output, and receiveFrame
 * then repeats that seek. seekTo and setPlacement flush the decoder and clear all feed state.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.os.SystemClock;
import android.util.Log;

import com.navercorp.vtech.filtergraph.components.multiclip.MediaSampleExtractor;
import com.navercorp.vtech.media.codec.Decoder;
import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.TryAgainException;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class VideoDecoderImpl implements EditorDecoder {
    private final Decoder decoder;

    private boolean inputEnded;
    private long nextPtsUs;
    private final long frameDurationUs;
    private boolean outputEnded;
    /**
     * Keyed by synthetic timestamp. An entry is removed when its frame is received, and all
     * entries are cleared on reset.
     */
    private final Map<Long, Sample> pendingSamples;
    /**
     * A sample the decoder refused; it is sent again before any new sample is read.
     */
    private Sample pendingSample;
    private final ClipSession session;
    private SampleSource flushTracker;
    private final static long flushTimeoutNs = TimeUnit.MILLISECONDS.toNanos(500L);

    /**
     * Records a stall after a seek. stop stamps the first refused input and dispose the first
     * refused output, each only while a seek is recorded. start clears the input stamp when input
     * is accepted. prepare, called after a frame arrives, clears the output stamp and forgets the
     * seek. Long.MAX_VALUE means unset.
     */
    public static class FlushTracker implements SampleSource {
        private final long timeoutNs;
        private long lastSeekUs;
        private long flushStartNs;
        private long flushEndNs;
        private int lastSeekIndex;

        public FlushTracker(long timeoutNs) {
            this.timeoutNs = timeoutNs;
            resetAll();
        }

        private void checkSeekSet() {
            if (lastSeekUs == Long.MAX_VALUE) {
                throw new IllegalStateException("last seek has not been set");
            }
        }

        private void resetAll() {
            resetSeek();
            resetFlushStart();
            resetFlushEnd();
        }

        private void resetFlushStart() {
            flushStartNs = Long.MAX_VALUE;
        }

        private void resetFlushEnd() {
            flushEndNs = Long.MAX_VALUE;
        }

        private void resetSeek() {
            lastSeekUs = Long.MAX_VALUE;
            lastSeekIndex = -1;
        }

        @Override
        public void seekTo2(long timeUs, int seekMode) {
            this.lastSeekUs = timeUs;
            this.lastSeekIndex = seekMode;
            resetFlushStart();
            resetFlushEnd();
        }

        @Override
        public void prepare() {
            resetFlushEnd();
            resetSeek();
        }

        @Override
        public void start() {
            resetFlushStart();
        }

        @Override
        public void stop() {
            if (lastSeekUs == Long.MAX_VALUE) {
                return;
            }
            if (flushStartNs == Long.MAX_VALUE) {
                flushStartNs = SystemClock.elapsedRealtimeNanos();
            }
        }

        @Override
        public int getState() {
            checkSeekSet();
            return lastSeekIndex;
        }

        @Override
        public boolean isReady() {
            final long startNs = flushStartNs;
            final long endNs = flushEndNs;
            // Uses the later stamp, so an unset stamp keeps the result negative. The tracker is
            // ready only when both stamps are set and the later one is older than the timeout. For
            // example, input refused at T and output at T+10 ms means ready after T+510 ms.
            return (SystemClock.elapsedRealtimeNanos() - ((startNs > endNs) ? startNs : endNs)) > timeoutNs;
        }

        @Override
        public void dispose() {
            if (lastSeekUs == Long.MAX_VALUE) {
                return;
            }
            if (flushEndNs == Long.MAX_VALUE) {
                flushEndNs = SystemClock.elapsedRealtimeNanos();
            }
        }

        @Override
        public long getTimeUs() {
            checkSeekSet();
            return lastSeekUs;
        }
    }

    public VideoDecoderImpl(ClipSession session, Decoder decoder) {
        if (session.isImageSource()) {
            throw new IllegalArgumentException();
        }
        this.session = session;
        this.decoder = decoder;
        this.pendingSamples = new HashMap<>();
        this.nextPtsUs = 0;
        // Integer division: 30 fps gives 33333 us, and 0 fps throws.
        this.frameDurationUs = 1000000L / session.getTrackInfo().getFps();
        inputEnded = false;
        outputEnded = false;
        pendingSample = null;
        flushTracker = new FlushTracker(flushTimeoutNs);
    }

    private void reset() {
        inputEnded = false;
        outputEnded = false;
        pendingSamples.clear();
        nextPtsUs = 0;
        pendingSample = null;
    }

    private boolean feedSample() {
        if (inputEnded) {
            return false;
        }
        // The sample stays pending until sendSample succeeds, so after a TryAgainException the
        // same sample is sent again.
        Sample actualSample = pendingSample != null ? pendingSample : session.readAdjustedSample();
        pendingSample = actualSample;
        try {
            Sample reportedSample;
            if (actualSample == Sample.eosSample()) {
                reportedSample = actualSample;
            } else {
                // The decoder gets nextPtsUs instead of the real timestamp; pendingSamples maps it
                // back when the frame comes out.
                reportedSample = new InternalSample(actualSample, nextPtsUs);
            }
            decoder.sendSample(reportedSample);
            flushTracker.start();
            pendingSamples.put(nextPtsUs, actualSample);
            nextPtsUs += frameDurationUs;
        } catch (TryAgainException e) {
            flushTracker.stop();
            return false;
        }
        pendingSample = null;
        if (actualSample == Sample.eosSample()) {
            inputEnded = true;
        }
        return true;
    }

    @Override
    public void release(boolean releaseSession, boolean releaseDecoder) {
        reset();
        if (releaseSession) session.releaseExtractor();
        if (releaseDecoder) decoder.release();
    }

    @Override
    public Frame receiveFrame() throws TryAgainException {
        if (flushTracker.isReady()) {
            Log.w("MEVideoDecImpl", "flush workaround ongoing...");
            // seekTo clears both stamps, so the recursive call skips this branch.
            seekTo(flushTracker.getTimeUs(), flushTracker.getState());
            return receiveFrame();
        }
        if (outputEnded) {
            return Frame.eosFrame();
        }
        while (feedSample()) ;
        // Input was just fed until the decoder refused a sample or end of stream went in.
        try {
            Frame frame = decoder.receiveFrame();
            // A frame came out, so the stall tracker stays idle until the next seek.
            flushTracker.prepare();
            Frame opaque;
            if (frame == Frame.eosFrame()) {
                opaque = frame;
                outputEnded = true;
            } else {
                Sample sample = pendingSamples.remove(frame.getPtsUs());
                // No pending sample has this timestamp, so the frame is dropped and the caller is
                // told to retry.
                if (sample == null) {
                    String errorMessage = "Decoder produces multiple frames from one sample!!! info=" + frame.getFrameInfo();
                    frame.skip();
                    Log.w("MEVideoDecImpl", errorMessage);
                    throw new TryAgainException("MEVideoDecImpl: " + errorMessage);
                } else {
                    opaque = new RetimedFrame(frame, sample.getPtsUs(), sample.getFlags());
                }
            }
            return opaque;
        } catch (TryAgainException e) {
            flushTracker.dispose();
            throw e;
        }
    }

    @Override
    public void seekTo(long timeUs, @MediaSampleExtractor.SeekMode int seekMode) {
        session.seekToClipTime(timeUs, seekMode);
        // Flushing discards samples already inside the decoder, so reset can clear the map and
        // restart synthetic timestamps at 0.
        this.decoder.flush();
        reset();
        flushTracker.seekTo2(timeUs, seekMode);
    }

    @Override
    public void setPlacement(Timeline.ClipEntry clip) {
        session.replaceClip(clip);
        // seekToClipTime subtracts the entry start, so this lands at time 0 of the new clip.
        seekTo(clip.getStartTime(), 0);
    }
}
