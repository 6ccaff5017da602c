/*
 * Node in a filter graph that takes 16-bit raw audio and re-emits it in frames of exactly
 * bufferSize bytes. onFormat must run first, as it sets the sample layout, the byte size and the
 * buffer pool. hasPendingWork and onOutputRequested both run processFrame on the head input frame.
 * A frame of exactly bufferSize bytes is passed through untouched. Smaller frames are copied into
 * pooled buffers and gathered in pendingBuffer, whose position marks how many bytes it holds. When
 * a frame overflows the space left, its head completes and emits the pending buffer and its tail
 * starts the next one; EOS and NullEvent flush a part-filled buffer with zero padding.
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

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Repacks raw audio frames into fixed-size buffers of 1024 samples per channel.
public class FixedBufferAudioFilter extends FilterNode {

    private final String tag = FixedBufferAudioFilter.class.getSimpleName();

    private int bufferSize;
    private int sampleRate;
    private int channelCount;
    private int bytesPerSample;
    private ByteBufferPool bufferPool;

    /**
     * Part-filled output buffer, or null; its position is the count of bytes written so far and
     * remaining() is the space left.
     */
    private BufferFrame pendingBuffer;

    private final boolean CONFIGURED = false;

    public FixedBufferAudioFilter() {

    }

    @Override
    public List createInputPads() {
        ArrayList pads = new ArrayList();
        FilterCapabilitySet cap = new FilterCapabilitySet(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/x-raw")
                .setChannelCounts(Arrays.asList(new Integer[] { 1, 2 }))
                .setBitDepth(16)
                .setSampleRateRange(8000, 48000)
                .build());

        pads.add(cap);

        return pads;
    }


    @Override
    public boolean hasPendingWork() throws PreviewException {
        MediaFrame frame = FilterUtils.peekInput(this, getInputPad(0));
        if (frame == null) {
            return false;
        }

        if (frame instanceof ByteBufferFrame) {
            ByteBufferFrame input = (ByteBufferFrame)frame;

            ProcessResult result = processFrame(input);

            return ProcessResult.hasOutput(result);
        }

        throw new PreviewException();
    }

    @Override
    public boolean process() {

        // Drops any part-filled buffer back to the pool without emitting it.
        if(pendingBuffer != null) {
            releaseFrame(pendingBuffer);
            pendingBuffer = null;
        }

        return true;
    }

    @Override
    public List createOutputPads() {
        ArrayList pads = new ArrayList();
        pads.add(new OutputPad(new AudioCapabilities.AudioCapabilitiesBuilder()
                .setName("audio/x-raw")
                .setChannelCounts(Arrays.asList(new Integer[] { 1, 2 }))
                .setBitDepth(16)
                .setSampleRateRange(8000, 48000)
                .build()));

        return pads;
    }

    @Override
    public boolean onFormat(FilterCapabilitySet cap, FilterFormat format) throws ShakePreviewFilter {
        OutputPad out = getOutputPad(0);
        if (out.acceptsFormat(this, format)) {

            if(!(format instanceof AudioFormat2)) {
                throw new ShakePreviewFilter(tag + " format is not AudioFormat");
            }

            AudioFormat2 audioFormat = (AudioFormat2) format;
            // Bit depth in bits shifted right by 3 gives bytes per sample, so 16 becomes 2.
            configure(audioFormat.getSampleRate(), audioFormat.getChannelCount(), audioFormat.getBitDepth() >> 3);

            out.setFormat(this, format);
        }
        else {
            throw new ShakePreviewFilter(tag + " Runtime Cap Negotiation Failed");
        }

        return true;
    }

    @Override
    public boolean onEvent(FilterCapabilitySet cap, MediaEvent event) {

        // EOS and NullEvent both pad out and emit pending audio before the event is forwarded, so
        // the last samples reach downstream ahead of it.
        if (event instanceof EosEvent) {
            if(pendingBuffer != null) {
                flushPending();
            }
        } else if (event instanceof NullEvent) {
            if(pendingBuffer != null) {
                flushPending();
            }
        }

        OutputPad out = getOutputPad(0);
        FilterUtils.offerOutput(this, out, event);

        return true;
    }

    @Override
    public boolean isEndOfStream() {
        return true;
    }

    @Override
    public void reset() {

    }

    private ProcessResult processFrame(ByteBufferFrame input) {

        int inSize = input.getSize();

        if(pendingBuffer == null) {

            // pendingBuffer 가 없다는 의미는 pool 로부터 새 buffer 를 allocate 해야할 수도 있다는 의미
            if(bufferSize < inSize) {
                Log.e(tag, "mFixedBufferSize : " + bufferSize + ", inputDataSize : " + inSize);
                throw new IllegalArgumentException("input data size > FIXED_BUFFER_SIZE");
            } else if(bufferSize == inSize) {
                // The exact-size frame is forwarded as-is, with no copy and no pool buffer.
                FilterUtils.pollInput(this, getInputPad(0));
                FilterUtils.offerOutput(this, getOutputPad(0), input);
                return ProcessResult.EXIST_OUTPUT;
            } else {
                return processFirstInput(input);
            }

        } else {
            // pendingBuffer 가 있다는 의미는 partial fill 상태라는 의미
            return processBuffered(input);
        }

    }

    private ProcessResult processFirstInput(ByteBufferFrame input) {

        // On success the copy leaves the buffer's position at the end of the data, so later copies
        // append to it.
        pendingBuffer = acquireBuffer(input);

        if(pendingBuffer == null) {
            // The input stays on the pad unpolled, so the same frame is retried when the pool has
            // room.
            return ProcessResult.EMPTY_POOL;
        }

        closeQuietly(input);

        FilterUtils.pollInput(this, getInputPad(0));

        return ProcessResult.PROCESSED_INTERNAL;
    }

    private ProcessResult processBuffered(ByteBufferFrame input) {
        // Needs two free buffers: one for the input copy and one that fillPartial may take for the
        // next pending buffer.
        if(bufferPool.getAvailableCount() < 2) {
            return ProcessResult.EMPTY_POOL;
        }
        BufferFrame inputBuffer = acquireBuffer(input);
        if(inputBuffer == null) {
            return ProcessResult.EMPTY_POOL;
        }

        // acquireBuffer left the copy's position at its end; rewinding lets copyBytes read from
        // the first byte.
        BufferFrame.getBuffer(inputBuffer).rewind();
        int inSize = BufferFrame.getSize(inputBuffer);
        int remain = BufferFrame.getBuffer(pendingBuffer).remaining();

        ProcessResult result;
        // Example with bufferSize 4096 and 3000 bytes pending: remain is 1096, so a 1096-byte
        // input fits exactly and a 2048-byte one goes to fillPartial.
        if(remain < inSize) {
            result = fillPartial(inputBuffer, remain);
        } else {
            fillPending(inputBuffer);
            result = ProcessResult.PROCESSED_INTERNAL;
        }

        // Only input that was really used is closed and polled; on EMPTY_POOL it stays queued for
        // a retry.
        if(ProcessResult.hasOutput(result)) {

            closeQuietly(input);

            FilterUtils.pollInput(this, getInputPad(0));
        }

        return result;
    }

    private void fillPending(BufferFrame bufferFrameBuffer) {
        int dataSize = BufferFrame.getSize(bufferFrameBuffer);

        copyBytes(BufferFrame.getBuffer(pendingBuffer), BufferFrame.getBuffer(bufferFrameBuffer),
                dataSize);

        releaseFrame(bufferFrameBuffer);

        // If the input filled the buffer exactly, it is emitted at once rather than left waiting
        // for the next frame.
        if(BufferFrame.getBuffer(pendingBuffer).remaining() == 0) {
            flushPending();
        }
    }

    private ByteBufferFrame toFrame(final BufferFrame frame) {
        return new ByteBufferFrame() {
            @Override
            public ByteBuffer getBuffer() {
                // The downstream reader gets a read-only view, so the pooled buffer itself cannot
                // be written through the frame.
                return BufferFrame.getBuffer(frame).asReadOnlyBuffer();
            }

            @Override
            public int getSize() {
                return BufferFrame.getSize(frame);
            }

            @Override
            public long getTimestamp() {
                return BufferFrame.getTimestamp(frame);
            }

            @Override
            public void close() {
                // Closing the emitted frame is what returns its buffer to the pool.
                BufferFrame.release(frame);
            }

            @Override
            public Object getData() {
                return frame.getUserData();
            }

            @Override
            public int getWidth() {
                // width, height and stride carry the audio format: bits per sample (2 << 3 is 16),
                // channel count and sample rate.
                return FixedBufferAudioFilter.getBytesPerSample(FixedBufferAudioFilter.this) << 3;
            }

            @Override
            public int getHeight() {
                return FixedBufferAudioFilter.getChannelCount(FixedBufferAudioFilter.this);
            }

            @Override
            public int getStride() {
                return FixedBufferAudioFilter.getSampleRate(FixedBufferAudioFilter.this);
            }
        };
    }


    private ProcessResult fillPartial(BufferFrame frameBuffer, int remain) {

        // The next buffer is taken before any copy, so on failure the pending buffer is left as it
        // was.
        ByteBuffer next = bufferPool.acquire(bufferSize);
        if(next == null) {
            releaseFrame(frameBuffer);
            return ProcessResult.EMPTY_POOL;
        }

        copyBytes(BufferFrame.getBuffer(pendingBuffer), BufferFrame.getBuffer(frameBuffer),
                remain);

        flushPending();

        int total = BufferFrame.getSize(frameBuffer);
        int partialRemain = total - remain;

        // Continuing the example, bytes 0 to 1095 of the 2048-byte input complete the pending
        // buffer, and the 952 bytes from position 1096 start the next one.
        BufferFrame.getBuffer(frameBuffer).position(remain);
        copyBytes(next, BufferFrame.getBuffer(frameBuffer), partialRemain);
        // The new buffer's timestamp is moved on by the playing time of the bytes already used;
        // for 1096 bytes of 44100 Hz stereo 16-bit audio that is 1000000*1096/176400, or 6213
        // microseconds after integer division.
        long ts = BufferFrame.getTimestamp(frameBuffer) + computeTimestamp(remain, sampleRate, channelCount, bytesPerSample);

        pendingBuffer = new BufferFrame(next, partialRemain, ts, frameBuffer.getUserData());

        releaseFrame(frameBuffer);

        return ProcessResult.EXIST_OUTPUT;
    }

    private void flushPending() {
        ByteBuffer pending = BufferFrame.getBuffer(pendingBuffer);
        // Zero bytes pad any unfilled tail, so every emitted frame is full length.
        while (pending.hasRemaining()) {
            pending.put((byte) 0);
        }
        pending.position(0);
        BufferFrame.setSize(pendingBuffer, bufferSize);

        OutputPad out = getOutputPad(0);
        FilterUtils.offerOutput(this, out, toFrame(pendingBuffer));
        // The emitted frame now owns the buffer, so the filter drops its reference.
        pendingBuffer = null;
    }

    @Override
    public boolean onOutputRequested(OutputPad out) {
        MediaFrame frame = FilterUtils.peekInput(this, getInputPad(0));
        if (frame == null) {
            return false;
        }

        ByteBufferFrame input = (ByteBufferFrame) frame;
        ProcessResult r = processFrame(input);

        // Only EXIST_OUTPUT counts here, while hasPendingWork also treats PROCESSED_INTERNAL as
        // output.
        return r == ProcessResult.EXIST_OUTPUT;
    }

    private static long computeTimestamp(long partialSize, int sampleRate, int channelCount, int bytesPerSample) {
        // Bytes converted to microseconds: 1764 bytes of 44100 Hz stereo 16-bit audio give
        // 1000000*1764/176400 = 10000. Within the pad ranges the int product in the divisor is at
        // most 48000*2*2 = 192000.
        return 1000000L * partialSize / (sampleRate * bytesPerSample * channelCount);
    }

    private void configure(final int sampleRate, final int channelCount, final int bytesPerSample) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bytesPerSample = bytesPerSample;
        // 1024 samples per channel, so stereo 16-bit audio gives 1024*2*2 = 4096 bytes.
        this.bufferSize = 1024 * bytesPerSample * channelCount;

        // A new pool is made on every call, so a second format negotiation replaces the pool.
        this.bufferPool = new ByteBufferPool(60);
    }

    private void copyBytes(ByteBuffer dst, ByteBuffer src, int size) {
        final int position = src.position();
        final int limit = src.limit();
        // Narrowing src's limit makes put copy exactly size bytes; src's position and limit are
        // then restored, while dst's position moves on by size. dst must have at least size bytes
        // of room.
        src.limit(position + size);
        dst.put(src);
        src.position(position);
        src.limit(limit);
    }

    public static int getBytesPerSample(FixedBufferAudioFilter fixedBufferAudioFilter) {
        return fixedBufferAudioFilter.bytesPerSample;
    }

    public static int getSampleRate(FixedBufferAudioFilter fixedBufferAudioFilter) {
        return fixedBufferAudioFilter.sampleRate;
    }

    private BufferFrame acquireBuffer(ByteBufferFrame frame) {
        ByteBuffer next = bufferPool.acquire(bufferSize);
        if(next == null) {
            return null;
        }
        // clear resets position and limit on the reused buffer before the frame's bytes are
        // written from the start.
        next.clear();
        next.put(frame.getBuffer());
        return new BufferFrame(next, frame.getSize(), frame.getTimestamp(), frame.getData());
    }

    public static int getChannelCount(FixedBufferAudioFilter fixedBufferAudioFilter) {
        return fixedBufferAudioFilter.channelCount;
    }

    public static ByteBufferPool getBufferPool(FixedBufferAudioFilter fixedBufferAudioFilter) {
        return fixedBufferAudioFilter.bufferPool;
    }

    /**
     * Release and close failures are logged and swallowed so that cleanup cannot stop processing.
     */
    private void releaseFrame(BufferFrame releaseBuffer) {
        try {
            BufferFrame.release(releaseBuffer);
        } catch (Exception e) {
            Log.e(tag, e.getMessage(), e);
        }
    }

    private void closeQuietly(ByteBufferFrame input) {
        try {
            input.close();
        } catch (Exception e) {
            Log.e(tag, e.getMessage(), e);
        }
    }

    /**
     * Pooled buffer together with its data size, timestamp and user data; it is an inner class so
     * that recycle can reach the owning filter's pool.
     */
    public class BufferFrame {

        private ByteBuffer buffer;
        private int size;
        private long timestamp;
        private Object userData;

        public static ByteBuffer getBuffer(BufferFrame buffer) {
            return buffer.getBuffer();
        }

        public static int getSize(BufferFrame buffer) {
            return buffer.getSize();
        }

        public static long getTimestamp(BufferFrame buffer) {
            return buffer.getTimestamp();
        }

        public static void setSize(BufferFrame buffer, int size) {
            buffer.setSize(size);
        }

        public static void release(BufferFrame buffer) {
            buffer.recycle();
        }

        public Object getUserData() {
            return userData;
        }

        private BufferFrame(ByteBuffer buffer, int size, long timestamp, Object userData) {
            this.buffer = buffer;
            this.size = size;
            this.timestamp = timestamp;
            this.userData = userData;
        }

        private ByteBuffer getBuffer() {
            return buffer;
        }

        private int getSize() {
            return size;
        }

        private void setSize(int size) {
            this.size = size;
        }

        private long getTimestamp() {
            return timestamp;
        }

        // Returns the buffer to the owning filter's pool.
        private void recycle() {
            buffer.clear();
            FixedBufferAudioFilter.getBufferPool(FixedBufferAudioFilter.this).release(buffer);
        }
    }

    public enum ProcessResult {

        EMPTY_POOL,

        EMPTY_INPUT,

        PROCESSED_INTERNAL
        ,

        EXIST_OUTPUT;


        /**
         * True when the input frame was used, either stored internally or with output emitted.
         */
        private boolean hasOutput() {
            return this == PROCESSED_INTERNAL || this == EXIST_OUTPUT;
        }

        public static boolean hasOutput(ProcessResult result) {
            return result.hasOutput();
        }
    }

}
