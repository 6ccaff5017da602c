/*
 * Feeds a filter graph from a multi-clip timeline: a MovieEditorSource built from the Builder's
 * timeline, rate selector and HDR mode fills four frame queues, and this node drains each queue
 * onto its matching output pad. Pads 0 and 1 carry the ping and pong video queues and pads 2 and 3
 * the ping and pong audio queues, so pad order decides which queue a pad reads. onFormat copies
 * the editor source's video and audio track info onto the two pad pairs. Most graph callbacks call
 * checkErrors on the editor source before touching its queues, and seeking goes straight to it.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.filtergraph.AudioCapabilities;
import com.navercorp.vtech.filtergraph.AudioFormat2;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.OutputPad;
import com.navercorp.vtech.filtergraph.RuntimeCapabilities;
import com.navercorp.vtech.filtergraph.SurfaceFilterNode;
import com.navercorp.vtech.filtergraph.VideoCapabilities;
import com.navercorp.vtech.filtergraph.VideoFormat;
import com.navercorp.vtech.filtergraph.components.multiclip.internal.MovieEditorSource;
import com.navercorp.vtech.media.codec.DefaultOperatingRateSelector;
import com.navercorp.vtech.media.codec.OperatingRateSelector;
import com.navercorp.vtech.media.extractor.TrackInfo;
import com.navercorp.vtech.vodsdk.decoder.HdrMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

public class MultiClipSource extends SurfaceFilterNode {
    /**
     * Created once in the constructor; every queue this node drains, every track info it reports
     * and the duration all come from here.
     */
    private final MovieEditorSource multiClip;

    /**
     * Passes the timeline and a position on it straight to the editor source, without the
     * checkErrors call that setPosition makes first.
     */
    public void seekTo(Timeline source, long globalPosition) {
        this.multiClip.seek(source, globalPosition);
    }

    @Override
    public boolean onOutputRequested(OutputPad pad) throws PreviewException {
        multiClip.checkErrors();
        // The pad's position in the output list picks the queue: 0 ping video, 1 pong video, 2
        // ping audio, 3 pong audio; any other pad throws. The result is whether the chosen queue
        // had any frames to send.
        switch (getOutputPads().indexOf(pad)) {
            case 0:
                return sendQueuedFrames(multiClip.getPingVideoQueue(), pad);
            case 1:
                return sendQueuedFrames(multiClip.getPongVideoQueue(), pad);
            case 2:
                return sendQueuedFrames(multiClip.getPingAudioQueue(), pad);
            case 3:
                return sendQueuedFrames(multiClip.getPongAudioQueue(), pad);
            default:
                throw new PreviewException("Invalid out pad");
        }
    }

    @Override
    public List createInputPads() {
        throw new UnsupportedOperationException("A MovieEditorSrcV4's input pads are not supposed to be created here");
    }

    @Override
    public List createOutputPads() {
        throw new UnsupportedOperationException("A MovieEditorSrcV4's output pads are not supposed to be created here");
    }

    @Override
    public boolean process() {
        // Readiness is reported only after checkErrors has run on the editor source.
        multiClip.checkErrors();
        return multiClip.isReady();
    }

    @Override
    public boolean isEndOfStream() {
        return multiClip.prepare();
    }

    @Override
    public boolean hasPendingWork() {
        multiClip.checkErrors();
        // Drains all four queues onto their pads in pad order on each call, and reports no further
        // work however many frames were sent.
        sendQueuedFrames(multiClip.getPingVideoQueue(), getOutputPad(0));
        sendQueuedFrames(multiClip.getPongVideoQueue(), getOutputPad(1));
        sendQueuedFrames(multiClip.getPingAudioQueue(), getOutputPad(2));
        sendQueuedFrames(multiClip.getPongAudioQueue(), getOutputPad(3));
        return false;
    }

    @Override
    public void reset() throws PreviewException {
        multiClip.release();
    }

    public long getDuration() {
        return multiClip.getDuration();
    }

    private MultiClipSource(Builder builder) {
        // The node has no input pads. Output pads are built from the runtime capabilities before
        // the editor source is created.
        super(false, Collections.<FilterCapabilitySet>emptyList(), createPads(builder.capabilities));
        this.multiClip = new MovieEditorSource(builder.source, builder.rateSelector, builder.hdrMode);
    }

    // Two video pads followed by two audio pads
    private static List createPads(RuntimeCapabilities capabilities) {
        // The array holds all four pads. Indices 2 and 3 are audio.
        OutputPad[] outputPads = new OutputPad[4];
        // The level bounds both width and height of each video pad: with a level of 4096, frames
        // from 1x1 up to 4096x4096 are accepted.
        int deviceMaxLevel = capabilities.queryLevel();
        outputPads[0] = new OutputPad(new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setFrameRateRange(1, 240)
                .setHeightRange(1, deviceMaxLevel)
                .setWidthRange(1, deviceMaxLevel)
                .build());

        outputPads[1] = new OutputPad(new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setFrameRateRange(1, 240)
                .setHeightRange(1, deviceMaxLevel)
                .setWidthRange(1, deviceMaxLevel)
                .build());

        // Audio pads accept sample rates from 8000 to 48000 Hz and 16-bit samples; an audio track
        // outside this makes onFormat throw.
        outputPads[2] = new OutputPad(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/x-raw")
                .setChannelCounts(1, new int[]{2})
                .setSampleRateRange(8000, 48000)
                .setBitDepth(16)
                .build());

        outputPads[3] = new OutputPad(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/x-raw")
                .setChannelCounts(1, new int[]{2})
                .setSampleRateRange(8000, 48000)
                .setBitDepth(16)
                .build());

        return Arrays.asList(outputPads);
    }

    @Override
    public boolean onFormat(FilterCapabilitySet link, FilterFormat format) throws ShakePreviewFilter {

        final OutputPad videoPadPing = getOutputPad(0);
        final OutputPad videoPadPong = getOutputPad(1);
        final OutputPad audioPadPing = getOutputPad(2);
        final OutputPad audioPadPong = getOutputPad(3);

        // The video format takes the track's width, height and fps. For example, 1920x1080 at 30
        // fps passes only if the device level is at least 1920 and 30 lies within 1 to 240.
        TrackInfo videoTrackInfo = multiClip.getVideoTrackInfo();
        final VideoFormat videoFormat = new VideoFormat(
                "video/x-raw(Memory:GLMemory)",
                videoTrackInfo.getWidth(),
                videoTrackInfo.getHeight(),
                videoTrackInfo.getFps());
        if (!videoPadPing.acceptsFormat(this, videoFormat)) {
            throw new ShakePreviewFilter("MultiClipSrc.Extractor: not support format " + videoFormat);
        }
        // Each pad is checked right before its own setFormat, so a rejection on the pong pad
        // leaves the ping pad already configured.
        videoPadPing.setFormat(this, videoFormat);

        if (!videoPadPong.acceptsFormat(this, videoFormat)) {
            throw new ShakePreviewFilter("MultiClipSrc.Extractor: not support format " + videoFormat);
        }
        videoPadPong.setFormat(this, videoFormat);


        // Audio follows the same check-then-set order, with the format built from the track's
        // channel count, sample rate and bits per sample.
        TrackInfo audioTrackInfo = multiClip.getAudioTrackInfo();
        final AudioFormat2 audioFormat = new AudioFormat2(
                "audio/x-raw",
                audioTrackInfo.getChannelCount(),
                audioTrackInfo.getSampleRate(),
                audioTrackInfo.getBitsPerSample());

        if (!audioPadPing.acceptsFormat(this, audioFormat)) {
            throw new ShakePreviewFilter("MultiClipSrc.Extractor: not support format " + audioFormat);
        }
        audioPadPing.setFormat(this, audioFormat);

        if (!audioPadPong.acceptsFormat(this, audioFormat)) {
            throw new ShakePreviewFilter("MultiClipSrc.Extractor: not support format " + audioFormat);
        }
        audioPadPong.setFormat(this, audioFormat);
        return true;
    }

    /**
     * Returns false and offers nothing when the queue is empty; otherwise every drained frame goes
     * to the pad in one offerOutputs call, in the queue's iteration order.
     */
    public boolean sendQueuedFrames(Queue queue, OutputPad outputPad) {
        List frames = new ArrayList();
        moveAll(queue, frames);
        if (frames.isEmpty()) {
            return false;
        }
        FilterUtils.offerOutputs(this, outputPad, frames);
        return true;
    }

    private static void moveAll(Collection source, Collection target) {
        // Snapshots the source, then removes each element equal to a snapshot element, so items
        // added after the snapshot stay in the source for the next drain; the target receives the
        // snapshot in iteration order.
        Collection temp = new ArrayList<>(source);
        source.removeAll(temp);
        target.addAll(temp);
    }

    @Override
    public boolean onEvent(FilterCapabilitySet link, MediaEvent event) {
        throw new UnsupportedOperationException("");
    }

    public void setPosition(long position, int sequence) {
        // Checks errors first, then seeks the editor source to the position with the given
        // sequence number.
        multiClip.checkErrors();
        multiClip.seekTo(position, sequence);
    }

    /**
     * Timeline and runtime capabilities are required. The rate selector defaults to the shared
     * DefaultOperatingRateSelector and the HDR mode to tone mapping with OpenGL. build reads the
     * fields at that moment, so setters called afterwards do not affect a node already built.
     */
    public static final class Builder {

        private final Timeline source;
        private final RuntimeCapabilities capabilities;
        private OperatingRateSelector rateSelector = DefaultOperatingRateSelector.getInstance();
        private HdrMode hdrMode = HdrMode.ToneMapUsingOpenGl;

        public Builder(Timeline source, RuntimeCapabilities capabilities) {
            this.source = source;
            this.capabilities = capabilities;
        }

        public Builder setRateSelector(OperatingRateSelector rateSelector) {
            this.rateSelector = rateSelector;
            return this;
        }

        public Builder setHdrMode(HdrMode hdrMode) {
            this.hdrMode = hdrMode;
            return this;
        }

        public MultiClipSource build() {
            return new MultiClipSource(this);
        }
    }
}
