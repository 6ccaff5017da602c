/*
 * Mixes two streams of 16-bit raw PCM in a filter graph by adding each secondary frame into a copy
 * of its primary frame, then sends the result out the single output pad. Frames are peeked from
 * the input pads and copied into pooled buffers by PooledFrame. The secondary copy is mixed into
 * the primary copy in place with AudioProc.Mix, then both frames are polled and the mix is offered
 * downstream. Which input pad is primary is held in primaryPadIndex and secondaryPadIndex;
 * process() resets them and a NullEvent swaps them. onFormat must see matching formats on both
 * pads before it sets the output format, and a primary frame whose secondary partner is more than
 * 23000 timestamp units ahead is passed through unmixed.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.commonlib.AudioProc;
import com.navercorp.vtech.filtergraph.AudioCapabilities;
import com.navercorp.vtech.filtergraph.AudioFormat2;
import com.navercorp.vtech.filtergraph.ByteBufferFrame;
import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.filtergraph.FilterNode;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.OutputPad;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class AudioMixFilter extends FilterNode {
    /**
     * Used as the prefix of PreviewException messages; the simple class name is only a default,
     * because both constructors replace it with the caller's tag.
     */
    protected String tag = AudioMixFilter.class.getSimpleName();

    private final ByteBufferPool outputPool;
    /**
     * Receives the copies of primary frames, which become the mixed output; built with 10 in the
     * constructor.
     */
    private final ByteBufferPool primaryPool;
    /**
     * Receives the copies of secondary frames, built with 3; each buffer is returned right after
     * its mix, and both mix paths wait or skip while it has none available.
     */
    private final ByteBufferPool secondaryPool;
    /**
     * Pad indexes treated as primary and secondary: process() sets them to 0 and 1, and a
     * NullEvent in onEvent swaps them; volatile so writes from one thread are visible to the
     * thread that mixes.
     */
    private volatile int primaryPadIndex = 0;
    private volatile int secondaryPadIndex = 1;
    /**
     * Set when an EosEvent arrives on the matching pad and cleared by process(); only the primary
     * pad's EOS is forwarded downstream.
     */
    private volatile boolean primaryEventSeen = false;
    private volatile boolean secondaryEventSeen = false;
    private boolean firstCapSet = false;
    private boolean secondCapSet = false;
    /**
     * onFormat overwrites this with the secondary pad's format.
     */
    private FilterFormat audioCap = new AudioFormat2("audio/mpeg", 2, 44100, 16);
    private FilterFormat inputCap;
    /**
     * The first AudioFormat2 given to isSameCap; every later format is compared against it, and it
     * becomes the output pad's format.
     */
    private AudioFormat2 negotiatedCap = null;
    private long lastTimestamp = 0L;

    @Override
    public boolean onOutputRequested(OutputPad outputPad) throws PreviewException {
        // Runs one mix step. An exhausted pool yields false with the input frames still unpolled,
        // so the step can be retried; any other non-PreviewException error is rethrown as a
        // PreviewException carrying the tag and the message.
        try {
            return mixOnce();
        } catch (PooledFrame.PoolExhaustedException poolEx) {
            return false;
        } catch (PreviewException pe) {
            throw  pe;
        } catch (Exception e) {
            throw new PreviewException(tag + " " + e.getMessage());
        }
    }

    @Override
    public List createInputPads() {
        // Two identical input pads, index 0 and 1, each taking raw audio at 8000 to 48000 Hz, 16
        // bits, one or two channels; every pad index in this class refers to this order.
        return Arrays.asList(
            new FilterCapabilitySet(
                    new AudioCapabilities.AudioCapabilitiesBuilder()
                            .setName("audio/x-raw")
                            .setSampleRateRange(8000, 48000)
                            .setBitDepth(16)
                            .setChannelCounts(1, 2)
                            .build()
            ),
            new FilterCapabilitySet(
                    new AudioCapabilities.AudioCapabilitiesBuilder()
                            .setName("audio/x-raw")
                            .setSampleRateRange(8000, 48000)
                            .setBitDepth(16)
                            .setChannelCounts(1, 2)
                            .build()
            )
        );
    }

    @Override
    public List createOutputPads() {
        // One output pad with the same limits as the inputs; pushToOutput and onFormat both use
        // index 0.
        return Arrays.asList(
                new OutputPad(
                        new AudioCapabilities.AudioCapabilitiesBuilder()
                                .setName("audio/x-raw")
                                .setSampleRateRange(8000, 48000)
                                .setBitDepth(16)
                                .setChannelCounts(1, 2)
                                .build()
                )
        );
    }

    @Override
    public boolean process() {
        // ready to process
        primaryPadIndex = 0;
        secondaryPadIndex = 1;
        secondaryEventSeen = false;
        primaryEventSeen = false;
        return true;
    }

    @Override
    public boolean hasPendingWork() throws PreviewException {
        // Runs one step of the computeSyncAction path. mixNextPair returns false on each path that
        // does not throw, so the result here is false whenever it returns.
        boolean s = mixNextPair();
        onIdle();
        return s;
    }

    public enum SyncAction {
        NEED_MIX,
        PUSH_SRC_ONLY,
        REMOVE_SRC_ONLY,
        PUSH_SYNC_ONLY,
        REMOVE_SYNC_ONLY,
        NOTHING_PUSH

    }

    public AudioMixFilter(String tag, boolean parallel) {
        super(parallel);
        this.tag = tag;
        this.outputPool = new ByteBufferPool(10);
        this.secondaryPool = new ByteBufferPool(3);
        this.primaryPool = new ByteBufferPool(10);
    }

    public AudioMixFilter(String tag) {
        this(tag, false);
    }

    /**
     * Chooses by how far the secondary timestamp t1 leads the primary t0, and returns only
     * NEED_MIX, PUSH_SYNC_ONLY or PUSH_SRC_ONLY. A negative t1 stands for no secondary frame and
     * forwards the primary alone, whether or not the secondary EOS was seen. Example: t0 = 100000
     * with t1 = 130000 gives diff 30000, so PUSH_SYNC_ONLY; t1 = 70000 gives -30000, so
     * PUSH_SRC_ONLY; t1 = 110000 gives 10000, so NEED_MIX. A diff of exactly 23000 or -23000 still
     * mixes.
     */
    public SyncAction computeSyncAction(long t0, long t1) {

        // SecondaryPad
        if (t1 < 0) {
            if (secondaryEventSeen) {
                return SyncAction.PUSH_SYNC_ONLY;
            }
            return SyncAction.PUSH_SYNC_ONLY;
        }

        long diff = t1 - t0;

        if (diff > 23000) {
            // secondary frame is far ahead — hold secondary
            return SyncAction.PUSH_SYNC_ONLY;
        } else if (diff < -23000) {
            // secondary frame is far behind — push it alone
            return SyncAction.PUSH_SRC_ONLY;
        } else {
            return SyncAction.NEED_MIX;
        }
    }

    /**
     * Peeks without removing, so the frame stays queued until consumeFrame polls it; returns null
     * when the peek yields no ByteBufferFrame.
     */
    private ByteBufferFrame getFrame(int padIndex) {
        MediaFrame mf = FilterUtils.peekInput(this, getInputPad(padIndex));
        if (mf instanceof ByteBufferFrame) {
            return (ByteBufferFrame) mf;
        }
        return null;
    }

    /**
     * Removes the head frame that getFrame peeked; callers poll only after they have finished
     * copying the frame or chosen to forward it.
     */
    private void consumeFrame(int padIndex) {
        FilterUtils.pollInput(this, getInputPad(padIndex));
    }

    private void pushToOutput(MediaFrame frame) {
        FilterUtils.offerOutput(this, getOutputPad(0), frame);
    }

    @Override
    public boolean onEvent(FilterCapabilitySet pad, MediaEvent event) throws PreviewException {
        // An EosEvent on the primary pad is forwarded downstream at once; one on the secondary pad
        // is only recorded. A pad that is neither throws.
        if (event instanceof EosEvent) {
            if (getInputPad(primaryPadIndex) == pad) {
                primaryEventSeen = true;
                FilterUtils.offerOutput(this, getOutputPad(0), event);
            } else if (getInputPad(secondaryPadIndex) == pad) {
                secondaryEventSeen = true;
            } else {
                throw new PreviewException(tag + "Unknown pad event");
            }
        } else if (event instanceof NullEvent) {
            if (getInputPad(0) == pad) {
                primaryPadIndex = 1;
                secondaryPadIndex = 0;
            } else if (getInputPad(1) == pad) {
                primaryPadIndex = 0;
                secondaryPadIndex = 1;
            } else {
                throw new PreviewException(tag + "Unknown pad event");
            }
        }
        return true;
    }




    private void onIdle() {
    }

    @Override
    public boolean onFormat(FilterCapabilitySet pad, FilterFormat format) throws PreviewException {

        // Records which pads have reported a format, then requires the format to match the first
        // negotiated one; once both pads have reported, the output pad is checked and set to
        // negotiatedCap.
        if (getInputPad(0) == pad) {
            firstCapSet = true;
            inputCap = format;
        } else if (getInputPad(1) == pad) {
            secondCapSet = true;
            audioCap = format;
        }

        // A format that is not an AudioFormat2 also fails here, because isSameCap returns false
        // for it.
        if (!isSameCap(format)) {
            throw new PreviewException(tag + "Both Input Pads Cap is different!!!");
        }

        if (firstCapSet && secondCapSet) {
            // let's check the output pad
            if (!getOutputPad(0).acceptsFormat(this, negotiatedCap)) {
                throw new PreviewException(tag + "Cannot handle the Cap");
            }
            getOutputPad(0).setFormat(this, negotiatedCap);
        }
        return true;
    }

    // The first audio format seen is kept; later formats must match it.
    public boolean isSameCap(FilterFormat f) {
        if (!(f instanceof AudioFormat2)) {
            return false;
        }

        if (negotiatedCap == null) {
            negotiatedCap = (AudioFormat2) f;
            return true;
        }
        // A match needs equal channel count, bit depth, name and sample rate. For example, a
        // stored 2-channel 16-bit 44100 Hz format rejects a 1-channel format even when all the
        // other fields agree.
        return negotiatedCap.getChannelCount() == ((AudioFormat2) f).getChannelCount()
                && negotiatedCap.getBitDepth() == ((AudioFormat2) f).getBitDepth()
                && negotiatedCap.getName().compareTo(((AudioFormat2) f).getName()) == 0
                && negotiatedCap.getSampleRate() == ((AudioFormat2) f).getSampleRate();
    }

    /**
     * Copy of an input ByteBufferFrame in a buffer taken from a pool, so the mixer can write into
     * it without touching the source; close() hands the buffer back. The source's stride is stored
     * as channels, its height as sample rate and its width as bits per sample, and the getters
     * return them in the same positions.
     */
    public static class PooledFrame extends ByteBufferFrame {

        private final ByteBuffer buffer;
        private final ByteBufferPool pool;
        private final int dataSize;
        private final int sampleRate;
        private final int bitsPerSample;
        private final int channels;
        private final long timestamp;

        public PooledFrame(ByteBufferFrame src, ByteBufferPool pool) throws PoolExhaustedException {
            // Checked before anything is acquired, so an exhausted pool throws with no buffer
            // taken and the source frame left open.
            if (!pool.hasAvailable()) {
                throw new PoolExhaustedException();
            }
            this.pool = pool;
            this.channels = src.getStride();
            this.sampleRate = src.getHeight();
            this.bitsPerSample = src.getWidth();
            this.timestamp = src.getTimestamp();
            this.dataSize = src.getSize();
            this.buffer = pool.acquire(dataSize);
            // Copies the source's remaining bytes and flips, so the buffer reads from position 0
            // up to dataSize; the source is then closed and any error from closing is ignored.
            this.buffer.put(src.getBuffer());
            ((Buffer) this.buffer).flip();
            try {
                src.close();
            } catch (Exception ignored) {
            }
        }

        @Override
        public ByteBuffer getBuffer() {
            // A read-only view, so readers such as the secondary input of Mix cannot alter the
            // pooled data; getWritableBuffer hands the mixer the buffer itself.
            return buffer.asReadOnlyBuffer();
        }

        @Override
        public int getSize() {
            return dataSize;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public void close() {
            // Returns the buffer to the pool it came from.
            pool.release(buffer);
        }

        @Override
        public int getWidth() {
            return bitsPerSample;
        }

        @Override
        public int getHeight() {
            return sampleRate;
        }

        @Override
        public int getStride() {
            return channels;
        }

        @Override
        public Object getData() {
            return null;
        }

        public ByteBuffer getWritableBuffer() {
            return buffer;
        }

        public class PoolExhaustedException extends Exception {
        }
    }

    @Override
    public boolean isEndOfStream() {
        // Always reports end of stream, whatever the EOS flags hold.
        return true;
    }

    @Override
    public void reset() {
    }


    /**
     * Peeks both heads, lets computeSyncAction choose an action and carries it out; a missing
     * secondary frame is passed as timestamp -1. Any error other than PreviewException, including
     * a PoolExhaustedException from mixFrames, is swallowed, which leaves the unpolled frames
     * queued.
     */
    private boolean mixNextPair() throws PreviewException {
        ByteBufferFrame primaryFrame = getFrame(primaryPadIndex);
        if (primaryFrame == null) {
            return false;
        }

        long primaryTs = primaryFrame.getTimestamp();
        ByteBufferFrame secondaryFrame = getFrame(secondaryPadIndex);
        long secondaryTs = (secondaryFrame != null) ? secondaryFrame.getTimestamp() : -1L;

        SyncAction action = computeSyncAction(primaryTs, secondaryTs);

        try {
            switch (action) {
                case NEED_MIX:
                    mixFrames(primaryFrame, secondaryFrame, 100);
                    break;
                case PUSH_SYNC_ONLY:
                    // Forwards the original primary frame, not a pooled copy, after polling it
                    // from its pad.
                    consumeFrame(primaryPadIndex);
                    pushToOutput(primaryFrame);
                    break;

                case REMOVE_SYNC_ONLY:
                    consumeFrame(primaryPadIndex);
                    primaryFrame.close();
                    break;
                case PUSH_SRC_ONLY:
                    // secondaryFrame is never null here, because PUSH_SRC_ONLY needs a
                    // non-negative timestamp, and only a present frame can supply one.
                    consumeFrame(secondaryPadIndex);
                    pushToOutput(secondaryFrame);
                    break;
                case REMOVE_SRC_ONLY:
                    consumeFrame(secondaryPadIndex);
                    secondaryFrame.close();
                    break;
                case NOTHING_PUSH:
                    return false;
                default:
                    throw new PreviewException(tag + "Cannot handle return type");
            }
        } catch (PreviewException pe) {
            throw pe;
        } catch (Exception ignore) {
        }
        return false;
    }


    /**
     * Skips silently when the secondary pool is empty, so both frames stay queued. Otherwise it
     * copies both frames to pooled buffers and mixes the secondary copy into the primary copy with
     * gain pcmGain (100 from mixNextPair). It then polls both pads, returns the secondary buffer
     * to its pool and sends the mixed primary copy out.
     */
    private void mixFrames(ByteBufferFrame primaryFrame, ByteBufferFrame secondaryFrame, int pcmGain) throws PooledFrame.PoolExhaustedException {

        if (!secondaryPool.hasAvailable()) {
            return;
        }
        PooledFrame primaryPooledFrame = new PooledFrame(primaryFrame, primaryPool);
        PooledFrame secondaryPooledFrame = new PooledFrame(secondaryFrame, secondaryPool);
        AudioProc.Mix(primaryPooledFrame.getWritableBuffer(), primaryPooledFrame.getSize(), secondaryPooledFrame.getBuffer(), secondaryPooledFrame.getSize(), pcmGain, true);
        // Polling only after both copies succeed means a PoolExhaustedException from either copy
        // leaves both input frames in place.
        consumeFrame(secondaryPadIndex);
        consumeFrame(primaryPadIndex);
        try {
            secondaryPooledFrame.close();
        } catch (Exception ignore) {
        }
        pushToOutput(primaryPooledFrame);

    }

    // Mixes the secondary frame into the primary one unless the secondary frame is too far ahead.
    private boolean mixOnce() throws PreviewException, PooledFrame.PoolExhaustedException {
        ByteBufferFrame primaryFrame = getFrame(primaryPadIndex);
        if (primaryFrame == null) {
            return false;
        }
        long primaryTs = primaryFrame.getTimestamp();
        ByteBufferFrame secondaryFrame = getFrame(secondaryPadIndex);
        if (secondaryFrame == null) {
            return false;
        }

        // When a mix will be needed, this waits for a free secondary buffer before copying
        // anything. Example: primary 100000 and secondary 110000 give 10000, so an empty secondary
        // pool returns false with both frames still queued.
        if (secondaryFrame.getTimestamp() - primaryTs <= 23000 && !secondaryPool.hasAvailable()) {
            return false;
        }
        // Copying the primary first means an exhausted primary pool throws here, and
        // onOutputRequested turns that into false with nothing polled.
        PooledFrame primaryPooledFrame = new PooledFrame(primaryFrame, primaryPool);
        // The secondary is more than 23000 ahead, e.g. 130000 against 100000: only the primary
        // copy is sent, and the secondary frame stays queued for a later primary frame.
        if (secondaryFrame.getTimestamp() - primaryTs > 23000) {
            consumeFrame(primaryPadIndex);
            pushToOutput(primaryPooledFrame);
            return true;
        }

        // Any secondary frame not more than 23000 ahead is mixed, including one far behind the
        // primary; computeSyncAction would forward such a frame alone instead.
        PooledFrame secondaryPooledFrame = new PooledFrame(secondaryFrame, secondaryPool);
        AudioProc.Mix(primaryPooledFrame.getWritableBuffer(), primaryPooledFrame.getSize(), secondaryPooledFrame.getBuffer(), secondaryPooledFrame.getSize(), 100, true);
        consumeFrame(secondaryPadIndex);
        consumeFrame(primaryPadIndex);
        // The secondary buffer is returned at once; the primary pooled frame's buffer goes back to
        // primaryPool only when its close() is called.
        secondaryPooledFrame.close();
        pushToOutput(primaryPooledFrame);
        return true;
    }
}
