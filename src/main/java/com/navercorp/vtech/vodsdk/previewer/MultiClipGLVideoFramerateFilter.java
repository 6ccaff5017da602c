/*
 * Resamples a stream of GL texture frames onto a fixed frame rate. Each output slot has the
 * timestamp baseTimestamp + frameCount * 1,000,000 / fps in microseconds. When input arrives late,
 * the held frame is repeated to fill the gap, and frames closer together than one slot are
 * dropped. Input frames are wrapped in a RefCount2 so one texture can back several ClipFrame
 * outputs with different timestamps. On a NullEvent or end of stream the held frame is repeated up
 * to the Timeline's total duration before the state is cleared, and non-texture frames and events
 * pass through unchanged.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.util.Size;

import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;
import com.navercorp.vtech.filtergraph.RuntimeCapabilities;
import com.navercorp.vtech.filtergraph.SurfaceFilterNode;
import com.navercorp.vtech.filtergraph.TextureMediaFrame;
import com.navercorp.vtech.filtergraph.VideoCapabilities;
import com.navercorp.vtech.filtergraph.VideoFormat;
import com.navercorp.vtech.filtergraph.util.RefCount2;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MultiClipGLVideoFramerateFilter extends SurfaceFilterNode {

    /**
     * Holds the Timeline whose total duration ends the flush; setTimeSource may swap it, and while
     * it is null nothing is flushed.
     */
    private final AtomicReference outputRef = new AtomicReference();
    private final int fps;
    /**
     * Integer slot length, e.g. 33333 for 30 fps. It is used only to count gaps, while slot
     * timestamps come from frameCount so its rounding does not accumulate.
     */
    private final long frameIntervalUs;
    /**
     * Latest input frame, kept for repeats; baseTimestamp and frameCount define the slot grid,
     * which starts at the frame that last restarted it.
     */
    private RefCount2 heldFrame = null;
    private long baseTimestamp = 0L;
    private long frameCount = 0L;

    public MultiClipGLVideoFramerateFilter(int fps, RuntimeCapabilities capa, Timeline timeSource) {
        super(false, createInputPads(capa), createOutputPads(capa));
        this.fps = fps;
        this.frameIntervalUs = (long)(1000000 / this.fps);

        this.outputRef.set(timeSource);
    }

    /**
     * Static pad builders used by the constructor, since the instance overrides below throw. Input
     * accepts 1 to 240 fps and output 1 to 120, with both limited in size by queryLevel().
     */
    private static List  createInputPads(RuntimeCapabilities capa) {

        int textureSize = capa.queryLevel();

        VideoCapabilities vc = new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setWidthRange(1, textureSize)
                .setHeightRange(1, textureSize)
                .setFrameRateRange(1, 240).build();

        return Collections.singletonList(new FilterCapabilitySet(vc));
    }

    private static List createOutputPads(RuntimeCapabilities capa) {

        int textureSize = capa.queryLevel();

        VideoCapabilities outvc = new VideoCapabilities.VideoCapabilitiesBuilder()
                .setName("video/x-raw(Memory:GLMemory)")
                .setWidthRange(1, textureSize)
                .setHeightRange(1, textureSize)
                .setFrameRateRange(1, 120).build();

        return Collections.singletonList(new OutputPad(outvc));
    }

    /**
     * Timestamp of the last emitted slot; e.g. base 0 and count 3 at 30 fps gives 2 * 1,000,000 /
     * 30 = 66666. Multiplying before dividing keeps each slot within one microsecond of exact.
     */
    private long expectedLastFrameTimestamp() {
        if(this.frameCount == 0L) {
            throw new IllegalStateException("The frame counter has not been increased after the last reset");
        } else {
            return this.baseTimestamp + (this.frameCount - 1L) * 1000000L / (long)this.fps;
        }
    }

    private long nextFrameTimestamp() {
        return this.baseTimestamp + this.frameCount * 1000000L / (long)this.fps;
    }

    private void advanceFrameCount() {
        ++this.frameCount;
    }

    /**
     * Emits the held frame at the next slot if that slot still lies before the Timeline's total
     * duration, then again stamped exactly at the total duration. E.g. next slot 9,966,666 with
     * total 10,000,000 emits both frames; with the next slot at or past the total only the final
     * frame is sent.
     */
    private void flushHeldFrame() {
        if(this.heldFrame == null) {
            return;
        }

        if(this.outputRef.get() == null) {
            return;
        }

        long nextFrameTimestamp = this.nextFrameTimestamp();
        long totalDuration = ((Timeline)this.outputRef.get()).getTotalDuration();
        ArrayList frames = new ArrayList(2);
        if(totalDuration > nextFrameTimestamp) {
            frames.add(new ClipFrame(this.heldFrame, nextFrameTimestamp));
        }

        frames.add(new ClipFrame(this.heldFrame, totalDuration));
        FilterUtils.offerOutputs(this, this.getOutputPad(0), frames);
    }

    /**
     * Output frame that shares a held texture but carries its own timestamp; data, size and
     * texture are read from the wrapped frame. Each ClipFrame builds its own RefCount2 from the
     * shared one and releases it in close(), apart from the filter's own release of heldFrame.
     */
    public  static class ClipFrame extends TextureMediaFrame {
        private final RefCount2 countRef;
        private final long timestamp;

        public ClipFrame(RefCount2 countRef) {
            this.countRef = new RefCount2(countRef);
            this.timestamp = ((TextureMediaFrame)countRef.get()).getTimestamp();
        }

        public ClipFrame(RefCount2 countRef, long timestamp) {
            this.countRef = new RefCount2(countRef);
            this.timestamp = timestamp;
        }

        @Override
        public long getTimestamp() {
            return this.timestamp;
        }

        @Override
        public void close() {
            this.countRef.release();
        }

        @Override
        public Object getData() {
            return ((TextureMediaFrame)this.countRef.get()).getData();
        }

        @Override
        public Size getSize() {
            return ((TextureMediaFrame)this.countRef.get()).getSize();
        }

        @Override
        public Texture getTexture() {
            return ((TextureMediaFrame)this.countRef.get()).getTexture();
        }
    }

    @Override
    public List createInputPads() {
        throw new UnsupportedOperationException("A MultiClipGLVideoFramerateFilter\'s input pads are not supposed to be created here");
    }

    @Override
    public List createOutputPads() {
        throw new UnsupportedOperationException("A MultiClipGLVideoFramerateFilter\'s output pads are not supposed to be created here");
    }

    @Override
    public boolean process() {
        // Drops the held frame and resets the grid; onEvent calls this after flushing, so the next
        // input frame starts a new grid at its own timestamp.
        if(this.heldFrame != null) {
            this.heldFrame.release();
            this.heldFrame = null;
            this.setBaseTimestamp(0L);
        }

        return true;
    }

    @Override
    public boolean hasPendingWork() {
        // The first texture frame after a reset is emitted as is and starts the grid. Each later
        // frame is compared with the last emitted slot, and one arriving less than an interval
        // later only replaces the held frame, with no output.
        MediaFrame frame = FilterUtils.pollInput(this, this.getInputPad(0));
        if(frame == null) {
            return false;
        } else if(!(frame instanceof TextureMediaFrame)) {
            FilterUtils.offerOutput(this, this.getOutputPad(0), frame);
            return true;
        } else {
            // The deleter closes the input frame and ignores any exception from close().
            RefCount2 newFrame = new RefCount2((TextureMediaFrame)frame, new RefCount2.Deleter() {
                @Override
                public void delete(Object object) {
                    this.closeFrame((TextureMediaFrame)object);
                }

                public void closeFrame(TextureMediaFrame object) {
                    try {
                        object.close();
                    } catch (Exception e) {
                    }

                }
            });
            if(this.heldFrame == null) {
                this.heldFrame = newFrame;
                this.setBaseTimestamp(((TextureMediaFrame)newFrame.get()).getTimestamp());
                ClipFrame outFrame = new ClipFrame(newFrame);
                FilterUtils.offerOutput(this, this.getOutputPad(0), outFrame);
                this.advanceFrameCount();
                return true;
            } else {
                // expectedLastFrameTimestamp cannot throw here, since every path that sets
                // heldFrame also advances frameCount.
                long duration = frame.getTimestamp() - this.expectedLastFrameTimestamp();
                if(duration >= this.frameIntervalUs) {
                    // Repeat the held frame for every skipped slot before the current one
                    int fillCount = Math.max((int)(duration / this.frameIntervalUs) - 1, 0);
                    ArrayList frames = new ArrayList(fillCount + 1);

                    long timestamp;
                    for(int i = 0; i < fillCount; ++i) {
                        timestamp = this.nextFrameTimestamp();
                        frames.add(new ClipFrame(this.heldFrame, timestamp));
                        this.advanceFrameCount();
                    }

                    // Emit whichever frame lies closer to the next slot
                    timestamp = this.nextFrameTimestamp();
                    long heldDistance = Math.abs(timestamp - ((TextureMediaFrame)this.heldFrame.get()).getTimestamp());
                    // Ties go to the new frame; e.g. slot 100000 with held at 0 and new at 100000
                    // picks the new frame. The old held frame is released only after its
                    // ClipFrames have been built.
                    RefCount2 closestFrame = Math.abs(timestamp - frame.getTimestamp()) <= heldDistance?newFrame:this.heldFrame;
                    frames.add(new ClipFrame(closestFrame, timestamp));
                    this.advanceFrameCount();
                    this.heldFrame.release();
                    this.heldFrame = newFrame;
                    FilterUtils.offerOutputs(this, this.getOutputPad(0), frames);
                } else {
                    this.heldFrame.release();
                    this.heldFrame = newFrame;
                }

                return true;
            }
        }
    }

    @Override
    public void reset() {
        if(this.heldFrame != null) {
            this.heldFrame.release();
            this.heldFrame = null;
        }

    }

    private void setBaseTimestamp(long timestamp) {
        this.baseTimestamp = timestamp;
        this.frameCount = 0L;
    }

    @Override
    public boolean onOutputRequested(OutputPad outputPad) {
        // Unlike hasPendingWork, each texture frame here restarts the grid at its own timestamp
        // and is emitted unchanged, with no repeats or drops; a non-texture frame is forwarded and
        // false returned.
        MediaFrame frame = FilterUtils.pollInput(this, this.getInputPad(0));
        if(frame == null) {
            return false;
        } else if(!(frame instanceof TextureMediaFrame)) {
            FilterUtils.offerOutput(this, this.getOutputPad(0), frame);
            return false;
        } else {
            RefCount2 newFrame = new RefCount2((TextureMediaFrame)frame, new RefCount2.Deleter() {
                @Override
                public void delete(Object object) {
                    this.closeFrame((TextureMediaFrame)object);
                }

                public void closeFrame(TextureMediaFrame object) {
                    try {
                        object.close();
                    } catch (Exception e) {
                    }

                }
            });
            if(this.heldFrame != null) {
                this.heldFrame.release();
                this.heldFrame = null;
            }

            this.heldFrame = newFrame;
            this.setBaseTimestamp(((TextureMediaFrame)newFrame.get()).getTimestamp());
            ClipFrame outFrame = new ClipFrame(newFrame);
            FilterUtils.offerOutput(this, this.getOutputPad(0), outFrame);
            this.advanceFrameCount();
            return true;
        }
    }

    @Override
    public boolean onEvent(FilterCapabilitySet inPad, MediaEvent event) {
        // The flush must come before process(), which drops the held frame. The event is forwarded
        // afterwards, so repeated frames reach downstream ahead of it.
        if(event instanceof NullEvent || event instanceof EosEvent) {
            this.flushHeldFrame();
            this.process();
        }

        FilterUtils.offerOutput(this, this.getOutputPad(0), event);
        return true;
    }

    public void setTimeSource(Timeline  timeSource) {
        this.outputRef.set(timeSource);
    }

    @Override
    public boolean onFormat(FilterCapabilitySet fromPad, FilterFormat format) throws ShakePreviewFilter {
        if(!(format instanceof VideoFormat)) {
            throw new ShakePreviewFilter("FramerateFilter : format is not VideoFormat");
        } else {
            VideoFormat videoFormat = (VideoFormat)format;
            // The output format keeps the input's name and size but states the fixed fps.
            // Negotiation fails with ShakePreviewFilter if the input is not video or the output
            // pad rejects this format.
            VideoFormat outputFormat = new VideoFormat(videoFormat.getName(), videoFormat.getWidth(), videoFormat.getHeight(), this.fps);
            if(!this.getOutputPad(0).acceptsFormat(this, outputFormat)) {
                throw new ShakePreviewFilter("FramerateFilter Runtime Cap Negotiation Failed");
            } else {
                this.getOutputPad(0).setFormat(this, outputFormat);
                return true;
            }
        }
    }

    @Override
    public boolean isEndOfStream() {
        return true;
    }
}
