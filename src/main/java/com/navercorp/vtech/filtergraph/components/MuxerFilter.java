/*
 * Writes encoded frames from two input pads into a container through an FFmpegMuxer. A format
 * event on each pad adds a track, and the muxer starts only after the second such event.
 * hasPendingWork then polls frames, taking from the pad whose last written timestamp is smaller,
 * so samples from both pads interleave by time. An end-of-stream event while playing records which
 * pad finished, draining continues on the other pad alone, and the next end-of-stream stops and
 * releases the muxer; reset releases it if that has not happened.
 */
package com.navercorp.vtech.filtergraph.components;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import com.navercorp.vtech.filtergraph.AudioCapabilities;
import com.navercorp.vtech.filtergraph.ByteBufferMediaFrame;
import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterNode;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;
import com.navercorp.vtech.filtergraph.RuntimeCapabilities;
import com.navercorp.vtech.filtergraph.VideoCapabilities;
import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.welnorel.FFmpegMuxer;

public class MuxerFilter extends FilterNode {
    /**
     * Timestamp of the last sample accepted from each pad. Both start at zero, so frames with
     * negative timestamps are never written.
     */
    private long lastVideoTimeUs;
    private long lastAudioTimeUs;

    /**
     * When false, the pad-1 format adds no track and pad-1 frames are polled and closed but not
     * written. The pad-1 format event still counts toward starting the muxer.
     */
    private final boolean videoEnabled;

    public enum State {
        IDLE,
        INITIALIZED,
        READY_SINGLE_TRACK,
        PLAYED,
        END_OF_VIDEO,
        END_OF_AUDIO,
        STOPPED
    }
    /**
     * Moves INITIALIZED, then READY_SINGLE_TRACK, then PLAYED as format events arrive, then to
     * END_OF_VIDEO or END_OF_AUDIO, then STOPPED as end-of-stream events arrive.
     */
    private State state = State.IDLE;
    private static final String TAG = "b";

    public static class Builder {
        private final Uri uri;
        private final RuntimeCapabilities capabilities;
        private boolean singleTrack =false;
        private boolean videoEnabled = true;

        public Builder(Uri file, RuntimeCapabilities capabilities) {
            uri = file;
            this.capabilities = capabilities;
        }

        public Builder enableSingleTrack() {
            singleTrack = true;
            return this;
        }

        public Builder disableVideo() {
            videoEnabled = false;
            return this;
        }

        public MuxerFilter build() {
            return new MuxerFilter(this);
        }
    }

    /**
     * Adds codec flags, which fillBufferInfo copies into the muxer's BufferInfo for each sample.
     */
    public abstract static class EncodedFrame implements ByteBufferMediaFrame {
        public abstract int getFlags();
    }

    /**
     * Carries only a MediaFormat. onEvent turns it into a muxer track, so the timestamp and data
     * methods return fixed placeholders.
     */
    public final static class FormatEvent implements MediaEvent {
        private MediaFormat format;

        public FormatEvent(MediaFormat format) {
            this.format = format;
        }

        public MediaFormat getFormat() {
            return format;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public void close() {
        }

        @Override
        public Object getData() {
            return null;
        }
    }

    private FFmpegMuxer muxer;
    /**
     * A single BufferInfo is reused for every sample, so each fillBufferInfo call must be followed
     * by its write before the next frame is filled.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int videoTrack;
    private int audioTrack;

    /**
     * An IOException from creating the muxer propagates out of build() as an UncheckedIOException.
     */
    private MuxerFilter(Builder builder) {
        // Input pads come from buildPads here, which is why createInputPads is never needed.
        // Creating the muxer in the constructor makes construction fail before any state is set.
        super(builder.singleTrack, buildPads(builder.capabilities), Collections.emptyList());
        try {
            muxer = new FFmpegMuxer(builder.uri, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        videoEnabled = builder.videoEnabled;
        state = State.INITIALIZED;
    }

    private static List buildPads(RuntimeCapabilities capabilities) {
        // The queried level bounds both width and height. For example, a level of 1920 accepts any
        // frame up to 1920x1920 at 1 to 120 fps.
        int viewport = capabilities.queryLevel();
        return Arrays.asList(
                new FilterCapabilitySet(new VideoCapabilities.VideoCapabilitiesBuilder()
                        .setName("video/avc")
                        .setWidthRange(1, viewport)
                        .setHeightRange(1, viewport)
                        .setFrameRateRange(1, 120)
                        .build(),
                        new VideoCapabilities.VideoCapabilitiesBuilder()
                        .setName("video/hevc")
                        .setWidthRange(1, viewport)
                        .setHeightRange(1, viewport)
                        .setFrameRateRange(1, 120)
                        .build()),
                new FilterCapabilitySet(new AudioCapabilities.AudioCapabilitiesBuilder()
                        .setName("audio/mp4a-latm")
                        .setChannelCounts(Arrays.asList(1, 2))
                        .setBitDepth(16)
                        .setSampleRateRange(8000, 48000)
                        .build()));
    }

    @Override
    public List createInputPads() {
        throw new UnsupportedOperationException("A MuxerFilter's input pads are not supposed to be created here");
    }

    @Override
    public List createOutputPads() {
        throw new UnsupportedOperationException("A MuxerFilter's output pads are not supposed to be created here");
    }

    @Override
    public boolean onOutputRequested(OutputPad pad) {
        throw new UnsupportedOperationException("encoder processUpstream is unsupported");
    }

    @Override
    public  boolean onFormat(FilterCapabilitySet pad, FilterFormat format) {
        // Every format is accepted here; tracks are created only from FormatEvent in onEvent.
        return true;
    }

    @Override
    public boolean onEvent(FilterCapabilitySet pad, MediaEvent event) {
        if (event instanceof FormatEvent) {
            return onFormatEvent(pad, (FormatEvent) event);
        } else if (event instanceof EosEvent) {
            return onPadEos(pad);
        }

        // Events other than format and end-of-stream are ignored and reported as handled.
        return true;
    }

    private boolean onFormatEvent(FilterCapabilitySet pad, FormatEvent event) {
        // Pads are matched by identity against input pad indices 1 and 0. An event on any other
        // pad adds no track but still advances the state.
        if (pad == getInputPad(1)) {
            addVideoTrack(event);
        } else if (pad == getInputPad(0)) {
            addAudioTrack(event);
        }

        advanceState();
        return true;
    }

    private void addVideoTrack(FormatEvent event) {
        if (videoEnabled) {
            videoTrack = muxer.addTrack(event.getFormat());
        }
    }

    private void addAudioTrack(FormatEvent event) {
        MediaFormat audioFormat = event.getFormat();
        audioTrack = muxer.addTrack(audioFormat);
        // The rotation, when the pad-0 format carries one, becomes the muxer's orientation hint.
        if (audioFormat.containsKey(MediaFormat.KEY_ROTATION)) {
            int rotationDegree = audioFormat.getInteger(MediaFormat.KEY_ROTATION);
            muxer.setOrientationHint(rotationDegree);
        }
    }

    // The muxer starts once both tracks have reported their format.
    private void advanceState() {
        // Only the first two format events change state. The second one starts the muxer, and
        // later ones leave the state unchanged.
        if (state == State.INITIALIZED) {
            state = State.READY_SINGLE_TRACK;
        } else if (state == State.READY_SINGLE_TRACK) {
            muxer.start();
            state = State.PLAYED;
        }
    }

    private boolean onPadEos(FilterCapabilitySet pad) {
        // The first end-of-stream after the muxer started records which pad finished and returns
        // false; the muxer keeps running.
        if (state == State.PLAYED) {
            if (pad == getInputPad(1)) {
                state = State.END_OF_AUDIO;
            } else if (pad == getInputPad(0)) {
                state = State.END_OF_VIDEO;
            }

            return false;
        }

        // Any end-of-stream after the first, on either pad, stops and releases the muxer.
        if ((state == State.END_OF_VIDEO) ||
                (state == State.END_OF_AUDIO)) {
            stopMuxer();
            return true;
        }

        // End-of-stream before the muxer started, or after it stopped, changes nothing.
        return true;
    }

    private void stopMuxer() {
        muxer.stop();
        muxer.release();
        // Clearing the reference lets reset skip a second release.
        muxer = null;
        state = State.STOPPED;
    }

    @Override
    public boolean process() {
        return true;
    }

    @Override
    public boolean hasPendingWork() {
        if (state == State.PLAYED) {
            // Interleave by draining whichever track lags behind.
            if (lastVideoTimeUs < lastAudioTimeUs) {
                return drainVideo();
            } else {
                return drainAudio();
            }
        }

        if (state == State.END_OF_VIDEO) {
            // After pad 0 ends, only pad 1 is drained until the next end-of-stream.
            return drainVideo();
        }

        if (state == State.END_OF_AUDIO) {
            return drainAudio();
        }

        return false;
    }

    private boolean drainVideo() {
        // Returns false when pad 1 has nothing queued, even if pad 0 has frames; the other pad
        // waits for a later call.
        MediaFrame input = FilterUtils.pollInput(this, getInputPad(1));
        if (input instanceof EncodedFrame) {
            EncodedFrame frame = (EncodedFrame) input;
            fillBufferInfo(frame);
            // Equal timestamps are still written. A frame older than the last one is closed
            // unwritten; for example, 4000 after 5000 is dropped. The timestamp updates even when
            // video is disabled.
            if (lastVideoTimeUs <= frame.getTimestamp()) {
                writeVideoSample(frame);
                lastVideoTimeUs = frame.getTimestamp();
            }

            try {
                // A close failure is only logged, so one bad frame does not stop draining.
                frame.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }

            return true;
        }

        return false;
    }

    private boolean drainAudio() {
        // Mirrors drainVideo for pad 0 and its own last-written timestamp.
        MediaFrame input = FilterUtils.pollInput(this, getInputPad(0));
        if (input instanceof EncodedFrame) {
            EncodedFrame frame = (EncodedFrame) input;
            fillBufferInfo(frame);
            if (lastAudioTimeUs <= frame.getTimestamp()) {
                writeAudioSample(frame);
                lastAudioTimeUs = frame.getTimestamp();
            }

            try {
                frame.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
            return true;
        }

        return false;
    }

    private void fillBufferInfo(EncodedFrame frame) {
        // Each buffer is assumed to hold one sample starting at offset zero, with its size, time
        // and flags taken from the frame.
        bufferInfo.offset = 0;
        bufferInfo.size = frame.getSize();
        bufferInfo.presentationTimeUs = frame.getTimestamp();
        bufferInfo.flags = frame.getFlags();
    }

    private void writeVideoSample(EncodedFrame frame) {
        if (videoEnabled) {
            muxer.writeSampleData(videoTrack, frame.getBuffer(), bufferInfo);
        }
    }

    private void writeAudioSample(EncodedFrame frame) {
        muxer.writeSampleData(audioTrack, frame.getBuffer(), bufferInfo);
    }

    @Override
    public void reset() {
        try {
            // stop is called only in running states. After stopMuxer the state is STOPPED and the
            // reference is null, so reset does nothing.
            if (isActive(state)) {
                muxer.stop();
            }
        } catch (IllegalStateException ex) {
            Log.e(TAG, ex.getMessage(), ex);
        } finally {
            if (muxer != null) {
                muxer.release();
                muxer = null;
            }
        }
    }

    private boolean isActive(State state) {
        return  (state == State.PLAYED ||
                 state == State.END_OF_VIDEO ||
                 state == State.END_OF_AUDIO);
    }

    @Override
    public boolean isEndOfStream() {
        // Always true, and process likewise does nothing, so all writing happens in
        // hasPendingWork.
        return true;
    }
}
