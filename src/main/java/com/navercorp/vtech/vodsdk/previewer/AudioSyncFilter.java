/*
 * Re-times 16-bit PCM frames onto an output timeline counted in bytes, so jitter, gaps and
 * overlaps in input timestamps become contiguous audio. The first frame after start or after
 * process anchors inputPts in microseconds and outputPts in bytes. processFrame then maps each
 * later frame's timestamp to a byte position and either restamps it, inserts silence ahead of it
 * while holding it in pendingFrame, drops it, or trims its overlapping start into a pooled buffer.
 * hasPendingWork and onOutputRequested both retry pendingFrame before polling new input, and a
 * NullEvent or EosEvent flushes pending work and clears the timeline before the event is
 * forwarded.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.util.Log;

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
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AudioSyncFilter extends FilterNode {
    private static final String TAG = "g";

    /**
     * Largest input frame size seen, in bytes; caps each silence frame and sizes the buffers for
     * trimmed frames.
     */
    private int maxFrameSize = 0;
    /**
     * Timeline anchor in microseconds; -1 means no frame has anchored it yet, so the next frame
     * starts a new timeline.
     */
    private long inputPts = -1;
    /**
     * Output timeline position in bytes: starts at the first frame's timestamp converted to
     * aligned bytes and grows by the size of each emitted frame after that.
     */
    private long outputPts = -1;
    private int sampleRate;
    private int channelCount;
    private int bytesPerSample;

    /**
     * Shared zero-filled source for silence frames, 65536 bytes.
     */
    private final SilenceBufferPool silencePool = new SilenceBufferPool(65536);
    /**
     * Buffers for trimmed frames; when none is free, an overlapping frame waits in pendingFrame.
     */
    private final ByteBufferPool bufferPool = new ByteBufferPool(10);

    /**
     * This is a subclass of abstract class ByteBufferFrame.
     * WrappedMediaFrame composes timestamp, Act as different timestamps
     * even though the same memory buffer is used.
     */
    public static class WrappedMediaFrame extends ByteBufferFrame {
        private ByteBufferFrame source;
        private int size;
        private long timestamp;
        private Object userData;

        @Override
        public ByteBuffer getBuffer() {
            return source.getBuffer();
        }

        @Override
        public int getSize() {
            return size;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public void close() throws Exception {
            // Closing is forwarded to the source: for silence this only resets the shared buffer's
            // position, and for an input frame it releases that frame.
            source.close();
        }

        @Override
        public Object getData() {
            return userData;
        }

        @Override
        public int getWidth() {
            return source.getWidth();
        }

        @Override
        public int getHeight() {
            return source.getHeight();
        }

        @Override
        public int getStride() {
            return source.getStride();
        }


        private WrappedMediaFrame(ByteBufferFrame source, int size, long timestamp, Object userData) {
            this.source = source;
            this.size = size;
            this.timestamp = timestamp;
            this.userData = userData;
        }
    }

    /**
     * Outcome of processFrame: EMPTY_POOL left the frame pending for lack of a trim buffer,
     * PROCESSED_INTERNAL dropped it with no output, and EXIST_OUTPUT pushed a frame. isTerminal is
     * true for the last two, which hasPendingWork reports as true.
     */
    public enum ProcessResult {
        EMPTY_POOL, EMPTY_INPUT, PROCESSED_INTERNAL, EXIST_OUTPUT;

        private boolean isTerminal() {
            return this == PROCESSED_INTERNAL || this == EXIST_OUTPUT;
        }

        public static boolean isTerminalState(ProcessResult processResult) {
            return processResult.isTerminal();
        }
    }

    @Override
    public boolean isEndOfStream() {
        return true;
    }

    private static long bytesToMicros(long bytes, int sampleRate, int channelCount, int bytesPerSample, float speed) {
        // Example: 4096 bytes at 44100 Hz stereo 16-bit is 4096000000 / 176400 = 23219 µs at speed
        // 1 and 11609 µs at speed 2.
        return (long) ((bytes * 1000000L) / ((double) (sampleRate * bytesPerSample * channelCount) * speed));
    }

    @Override
    public List createInputPads() {
        final List pads = new ArrayList();

        pads.add(new FilterCapabilitySet(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/x-raw")
                .setChannelCounts(Arrays.asList(new Integer[]{1,2}))
                .setBitDepth(16)
                .setSampleRateRange(8000, 48000)
                .build()));
        return pads;
    }

    @Override
    public List createOutputPads() {
        final List pads = new ArrayList();
        pads.add(new OutputPad(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/x-raw")
                .setChannelCounts(Arrays.asList(new Integer[]{1,2}))
                .setBitDepth(16)
                .setSampleRateRange(8000, 48000)
                .build()));
        return pads;
    }

    private MediaFrame pendingFrame;

    @Override
    public boolean hasPendingWork() throws PreviewException {
        MediaFrame filterItem;

        // A frame held after a silence insertion or an empty pool is retried before any new input
        // is polled.
        if (pendingFrame != null) {
            filterItem = pendingFrame;
            pendingFrame = null;
        } else {
            filterItem = FilterUtils.pollInput(this, getInputPad(0));
            if (filterItem == null) {
                return false;
            }

            if (!(filterItem instanceof ByteBufferFrame)) {
                throw new PreviewException("");
            }
        }

        // True when the frame was emitted or dropped; false when it had to wait for a trim buffer.
        return ProcessResult.isTerminalState(processFrame((ByteBufferFrame) filterItem));
    }

    /**
     * The first frame anchors both timelines and is emitted with its own timestamp; inputPts and
     * outputPts are not advanced for it.
     */
    private void initTimeline(ByteBufferFrame frame) {
        inputPts = frame.getTimestamp();
        outputPts = microsToAlignedBytes(inputPts, sampleRate, channelCount, bytesPerSample);

        ByteBufferFrame byteBufferFrame = new WrappedMediaFrame(frame, frame.getSize(), frame.getTimestamp(), frame.getData());
        FilterUtils.offerOutput(this, getOutputPad(0), byteBufferFrame);
    }

    // Snaps frames near the expected time, fills gaps with silence and drops or trims overlapping data.
    private ProcessResult processFrame(ByteBufferFrame filterItem) {
        if (inputPts < 0) {
            initTimeline(filterItem);
            return ProcessResult.EXIST_OUTPUT;
        }

        long inputPts = filterItem.getTimestamp();
        int size = filterItem.getSize();
        maxFrameSize = Math.max(maxFrameSize, size);
        float playbackSpeed = getPlaybackSpeed(filterItem);
        // outputEnd adds this frame's size to outputPts, and newInputPts adds this frame's
        // duration at the clip speed to inputPts; the branches below compare the frame against
        // these two values.
        long outputEnd = outputPts + size;

        long newOutputPts = mapInputToOutput(inputPts);
        long newInputPts = offsetInputTime(size, playbackSpeed);

        ByteBufferFrame newFrame = null;

        // Within 40000 µs of newInputPts the frame keeps its bytes and only takes newInputPts as
        // its timestamp, absorbing jitter.
        if (40000 > Math.abs(inputPts - newInputPts)) {
            newFrame = withTimestamp(filterItem, newInputPts);
        } else if (newOutputPts > outputEnd) {
            newFrame = silenceFrame(newOutputPts, outputEnd, newInputPts, filterItem.getData());
            pendingFrame = filterItem;
        } else if (newOutputPts < outputEnd) {
            // The whole frame falls inside bytes already emitted, so it is closed and dropped.
            if ((newOutputPts + size) <= outputEnd) {
                closeFrame(filterItem);
                return ProcessResult.PROCESSED_INTERNAL;
            }

            // Trimming needs a pooled buffer; without one the frame is held and EMPTY_POOL is
            // returned.
            if (!(bufferPool.hasAvailable())) {
                pendingFrame = filterItem;
                return ProcessResult.EMPTY_POOL;
            }

            newFrame = splitFrame(filterItem, newOutputPts, outputEnd, newInputPts);
        } else {
            // Starts exactly at outputEnd but outside the tolerance: the frame is emitted whole
            // with newInputPts.
            newFrame = new WrappedMediaFrame(filterItem, size, newInputPts, filterItem.getData());
        }

        // Both timelines advance by the bytes actually emitted; offsetInputTime still reads the
        // old inputPts, so the new value is the old one plus that size's duration.
        outputPts += newFrame.getSize();
        this.inputPts = offsetInputTime(newFrame.getSize(), playbackSpeed);
        FilterUtils.offerOutput(this, getOutputPad(0), newFrame);
        return ProcessResult.EXIST_OUTPUT;
    }

    public static int getChannelCount(AudioSyncFilter audioSyncFilter) {
        return audioSyncFilter.channelCount;
    }

    public static int getBytesPerSample(AudioSyncFilter audioSyncFilter) {
        return audioSyncFilter.bytesPerSample;
    }

    public static ByteBufferPool getBufferPool(AudioSyncFilter audioSyncFilter) {
        return audioSyncFilter.bufferPool;
    }

    public static int getSampleRate(AudioSyncFilter audioSyncFilter) {
        return audioSyncFilter.sampleRate;
    }

    @Override
    public boolean onFormat(FilterCapabilitySet filterCaps, FilterFormat format) throws ShakePreviewFilter {
        if (!getOutputPad(0).acceptsFormat(this, format)) {
            throw new ShakePreviewFilter(TAG + " Runtime Cap Negotiation Failed");
        }
        if (!(format instanceof AudioFormat2)) {
            throw new ShakePreviewFilter(TAG + " format is not AudioFormat");
        }
        AudioFormat2 audioFormat = (AudioFormat2) format;
        // Stores the negotiated format that every byte/time conversion here depends on; the format
        // itself is passed on unchanged.
        sampleRate = audioFormat.getSampleRate();
        channelCount = audioFormat.getChannelCount();
        bytesPerSample = audioFormat.getBitDepth() >> 3;
        getOutputPad(0).setFormat(this, format);
        return true;
    }

    @Override
    public boolean onOutputRequested(OutputPad pad) throws PreviewException {
        MediaFrame filterItem;
        if (pendingFrame != null) {
            filterItem = pendingFrame;
            pendingFrame = null;
        } else {
            filterItem = FilterUtils.pollInput(this, getInputPad(0));
            if (filterItem == null) {
                return false;
            }

            if (!(filterItem instanceof ByteBufferFrame)) {
                throw new PreviewException("");
            }
        }
        // Unlike hasPendingWork, a dropped frame (PROCESSED_INTERNAL) reports false here, since
        // nothing was pushed.
        return processFrame((ByteBufferFrame) filterItem) == ProcessResult.EXIST_OUTPUT;
    }

    private float getPlaybackSpeed(ByteBufferFrame filterItem) {
        // A MovieClip in the frame data supplies the speed; any other data counts as speed 1.0.
        return filterItem.getData() instanceof MovieClip ?
                (((MovieClip) filterItem.getData()).getSpeed()) : 1.0f;
    }

    @Override
    public boolean onEvent(FilterCapabilitySet filterCaps, MediaEvent event) throws PreviewException {
        // The held frame gets one more pass, then process drops anything still held and clears the
        // timeline, so frames go out before the event and the next frame re-anchors.
        if (event instanceof NullEvent || event instanceof EosEvent) {
            if (pendingFrame != null) {
                hasPendingWork();
            }
            process();
        }
        FilterUtils.offerOutput(this, getOutputPad(0), event);
        return true;
    }

    @Override
    public boolean process() {
        // Discards a held frame and sets inputPts to -1 so the next frame starts a new timeline;
        // outputPts is overwritten at that point.
        if (pendingFrame != null) {
            closeFrame(pendingFrame);
            pendingFrame = null;
        }
        this.inputPts = -1;
        return true;
    }

    private void closeFrame(MediaFrame frame) {
        // Close failures are logged so they do not interrupt processing.
        try {
            frame.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Leaves all state as it is; the timeline is reset in process.
     */
    @Override
    public void reset() {

    }


    // Returns a new frame that points to the specified frame's buffer, but with a new time stamp.
    private ByteBufferFrame withTimestamp(ByteBufferFrame originFrame, final long newPts) {
        return new WrappedMediaFrame(originFrame, originFrame.getSize(), newPts, originFrame.getData());
    }

    /**
     * Supplies silence frames over one zero-filled heap buffer: each frame is a WrappedMediaFrame
     * of the requested size over that same buffer, so no memory is allocated per gap.
     */
    public class SilenceBufferPool {
        private final int capacity;
        private ByteBufferFrame silenceFrame;

        public SilenceBufferPool(int capacity) {
            this.capacity = capacity;

            // ByteBuffer.allocate zero-fills, and this buffer is only exposed through read-only
            // views, so its contents stay silence.
            final ByteBuffer buffer = ByteBuffer.allocate(capacity);
            ((Buffer) buffer).clear();
            this.silenceFrame = new ByteBufferFrame() {
                @Override
                public ByteBuffer getBuffer() {
                    return buffer.asReadOnlyBuffer();
                }

                @Override
                public int getSize() {
                    return SilenceBufferPool.this.capacity;
                }

                @Override
                public long getTimestamp() {
                    return -1;
                }

                @Override
                public void close() {
                    ((Buffer) buffer).clear();
                }

                @Override
                public Object getData() {
                    return null;
                }

                @Override
                public int getWidth() {
                    return getBytesPerSample(AudioSyncFilter.this) << 3;
                }

                @Override
                public int getHeight() {
                    return getChannelCount(AudioSyncFilter.this);
                }

                @Override
                public int getStride() {
                    return getSampleRate(AudioSyncFilter.this);
                }
            };
        }

        public ByteBufferFrame obtainFrame(int size, final long timeStamp, final Object data) {
            return new WrappedMediaFrame(silenceFrame, size, timeStamp, data);
        }
    }

    private ByteBufferFrame silenceFrame(long newOutputPts, long outputEnd, long inputPts, Object userData) {
        // Silence covers the gap but never more than maxFrameSize bytes; a larger gap is filled
        // over several calls while the frame stays pending.
        int gapSize = (int) Math.min(newOutputPts - outputEnd, maxFrameSize);
        return silencePool.obtainFrame(gapSize, inputPts, userData);
    }

    private ByteBufferFrame splitFrame(ByteBufferFrame frame, long newOutputPts, long outputEnd, long inputPts) {
        // Example: outputEnd 10000, newOutputPts 9000 and a 4096-byte frame give excess 1000 and a
        // 3096-byte result.
        int excess = (int) (outputEnd - newOutputPts);
        int newSize = frame.getSize() - excess;
        // maxFrameSize already includes this frame's size, so the buffer can hold the whole frame.
        ByteBuffer trimmedBuffer = bufferPool.acquire(maxFrameSize);

        ((Buffer) trimmedBuffer).clear();
        trimmedBuffer.put(frame.getBuffer());
        ((Buffer) trimmedBuffer).position(excess);

        ByteBufferFrame newFrame = wrapBuffer(trimmedBuffer, newSize, inputPts, frame.getData());

        // The source is closed once copied, releasing its buffer upstream.
        closeFrame(frame);
        return newFrame;
    }

    /**
     * Wraps a pooled trim buffer; getBuffer gives read-only views, and close clears the buffer and
     * returns it to bufferPool for the next split.
     */
    private ByteBufferFrame wrapBuffer(final ByteBuffer buffer, final int size, final long timeStamp, final Object data) {
        return new ByteBufferFrame() {
            @Override
            public ByteBuffer getBuffer() {
                return buffer.asReadOnlyBuffer();
            }

            @Override
            public int getSize() {
                return size;
            }

            @Override
            public long getTimestamp() {
                return timeStamp;
            }

            @Override
            public void close() {
                ((Buffer) buffer).clear();
                bufferPool.release(buffer);
            }

            @Override
            public Object getData() {
                return data;
            }

            @Override
            public int getWidth() {
                return getBytesPerSample(AudioSyncFilter.this) << 3;
            }

            @Override
            public int getHeight() {
                return getChannelCount(AudioSyncFilter.this);
            }

            @Override
            public int getStride() {
                return getSampleRate(AudioSyncFilter.this);
            }
        };
    }

    /**
     * Converts the distance from inputPts into aligned bytes and applies it to outputPts; the two
     * branches keep that distance non-negative so rounding up always moves away from outputPts.
     * Example: 15 µs later at 44100 Hz mono 16-bit maps to outputPts + 2.
     */
    private long mapInputToOutput(long inputPts) {
        if (inputPts < this.inputPts) {
            return this.outputPts - microsToAlignedBytes(this.inputPts - inputPts, sampleRate, channelCount, bytesPerSample);
        } else {
            return this.outputPts + microsToAlignedBytes(inputPts - this.inputPts, sampleRate, channelCount, bytesPerSample);
        }
    }

    private long offsetInputTime(long size, float playbackSpeed) {
        // Adds the duration of size bytes at the given speed to the current inputPts.
        return inputPts + bytesToMicros(size, sampleRate, channelCount, bytesPerSample, playbackSpeed);
    }

    /**
     * Microseconds to bytes, rounded up to a whole multichannel frame (bytesPerSample times
     * channelCount). Example: 15 us at 44100 Hz mono 16-bit is 1 byte, rounded up to 2.
     */
    private static long microsToAlignedBytes(long pts, int sampleRate, int channelCount, int bytesPerSample) {
        long bytes = ((pts * sampleRate * bytesPerSample * channelCount) / 1000000L);
        int frameBytes = bytesPerSample * channelCount;
        long remainder = (bytes % frameBytes);
        if (remainder != 0) {
            bytes = bytes + (frameBytes - remainder);
        }
        return bytes;
    }


}
