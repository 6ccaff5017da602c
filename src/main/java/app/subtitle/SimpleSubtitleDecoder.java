/*
 * Base for subtitle decoders that pools ten input buffers and two output buffers and decodes
 * queued input in time order up to the current playback position. A caller takes an input buffer
 * from dequeueInputBuffer, fills it and hands it back through queueInputBuffer, where it waits in
 * a priority queue ordered by time and arrival. dequeueOutputBuffer drains each queued buffer
 * whose time has reached positionUs, passes it to the subclass decode, and when
 * isNewSubtitleDataAvailable is true wraps the result of createSubtitle in a pooled output buffer.
 * Output buffers come back through their recycle callback, and flush returns all held input
 * buffers and resets the sequence and position.
 */
package app.subtitle;

import com.naver.prismplayer.media3.common.util.Y_2;
import com.naver.prismplayer.media3.extractor.text.SubtitleDecoderException;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import subtitle.CueProvider;
import subtitle.DecoderInputBuffer;
import subtitle.SubtitleDecoder;
import subtitle.SubtitleOutputBuffer;
import decoder.ObjectPool;

/**
 * 기본적인 형태의 decoder
 * decoder 에서 사용하는 기본 로직을 제자리로
 */
public abstract class SimpleSubtitleDecoder implements SubtitleDecoder {
    public static final int INPUT_BUFFER_POOL_SIZE = 10;
    public static final int OUTPUT_BUFFER_POOL_SIZE = 2;

    /**
     * Free input buffers, taken from the front by dequeueInputBuffer and put back by
     * releaseInputBuffer.
     */
    public final ArrayDeque<InputBuffer> availableInputBuffers;
    /**
     * Free output buffers; recycling one hands it back here through releaseOutputBuffer.
     */
    public final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;
    /**
     * Ordered by InputBuffer.compareTo, so the head is the earliest buffer, with end of stream
     * always last.
     */
    public final PriorityQueue<InputBuffer> queuedInputBuffers;

    /**
     * Buffer handed out by dequeueInputBuffer and not yet queued; null when none is outstanding.
     */
    @Nullable
    public InputBuffer pendingInputBuffer;
    /**
     * Stamped into each queued buffer's sequenceNumber and then incremented; flush sets it back to
     * zero.
     */
    public long inputSequence;
    /**
     * Only queued buffers with timeUs at or below this value are decoded.
     */
    public long positionUs;

    public SimpleSubtitleDecoder() {
        availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < INPUT_BUFFER_POOL_SIZE; i++) {
            availableInputBuffers.add(new InputBuffer());
        }
        availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < OUTPUT_BUFFER_POOL_SIZE; i++) {
            // The method reference becomes each buffer's release callback, so recycle clears it
            // and returns it to this pool.
            availableOutputBuffers.add(new ReleasableOutputBuffer(this::releaseOutputBuffer));
        }
        queuedInputBuffers = new PriorityQueue<>();
    }

    /**
     * Seeking leaves queued buffers and positionUs as they are; flush is what clears them.
     */
    @Override
    public final void seek(long timeUs) {
        // do nothing
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void flush() {
        // The sequence can restart at zero because every queued buffer is released below, leaving
        // no old numbers to compare against.
        inputSequence = 0;
        positionUs = 0;

        // 기존에 있는 버퍼들을 전부 회수
        while (!queuedInputBuffers.isEmpty()) {
            releaseInputBuffer(Y_2.o(queuedInputBuffers.poll()));
        }

        // 대기 중이던 input buffer 도 recycle
        if (pendingInputBuffer != null) {
            releaseInputBuffer(pendingInputBuffer);
            pendingInputBuffer = null;
        }
    }

    @Nullable
    @Override
    public DecoderInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
        // The previous input buffer must be queued before the next one is dequeued
        com.naver.prismplayer.media3.common.util.a_2.i(pendingInputBuffer == null);
        // With all ten buffers handed out or queued, null is returned instead of allocating a new
        // buffer.
        if (availableInputBuffers.isEmpty()) {
            return null;
        }
        pendingInputBuffer = availableInputBuffers.pollFirst();
        return pendingInputBuffer;
    }

    /**
     * subtitle payload 를 설정한 outputbuffer 를 dequeue 한다
     */
    @Nullable
    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        // Checked up front because the loop takes at most one output buffer before returning, so
        // the pollFirst calls inside always find one.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }
        // Example: with positionUs 5000 and queued times 3000, 4000 and 7000, the 3000 buffer is
        // handled first; if it yields output the call returns and 4000 waits for the next call,
        // while 7000 stays queued.
        while (!queuedInputBuffers.isEmpty() && Y_2.o(queuedInputBuffers.peek()).timeUs <= positionUs) {
            final InputBuffer inputBuffer = Y_2.o(queuedInputBuffers.poll());
            // Since end of stream sorts after every other buffer, this branch runs only once no
            // other buffers remain queued.
            if (inputBuffer.isEndOfStream()) {
                final SubtitleOutputBuffer outputBuffer = Y_2.o(availableOutputBuffers.pollFirst());
                // end of stream
                outputBuffer.addFlag(4);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            } else {
                decode(inputBuffer);
                // When decode yields no new cues, the input is recycled and the loop moves to the
                // next due buffer without using an output buffer.
                if (isNewSubtitleDataAvailable()) {
                    // outputbuffer 를 할당받고 decoding 된 Subtitle 을 연결한다
                    CueProvider subtitle = createSubtitle();
                    final SubtitleOutputBuffer outputBuffer = Y_2.o(availableOutputBuffers.pollFirst());
                    outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                    // The input is recycled only after its time has been copied into the output.
                    releaseInputBuffer(inputBuffer);
                    return outputBuffer;
                } else {
                    releaseInputBuffer(inputBuffer);
                }
            }
        }
        // Reached when no queued buffer is due yet or every due one produced no new data.
        return null;
    }

    @Nullable
    public final SubtitleOutputBuffer pollOutputBuffer() {
        return availableOutputBuffers.pollFirst();
    }

    public final long getPositionUs() {
        return positionUs;
    }

    @Override
    public void queueInputBuffer(DecoderInputBuffer inputBuffer) throws SubtitleDecoderException {
        com.naver.prismplayer.media3.common.util.a_2.a(inputBuffer == pendingInputBuffer);
        final InputBuffer buffer = (InputBuffer) inputBuffer;
        // Decode-only buffers are recycled at once and never reach decode or the queue.
        if (buffer.isDecodeOnly()) {
            releaseInputBuffer(buffer);
        } else {
            // 같은 시간의 버퍼들 사이의 순서를 유지하기 위한 sequence
            buffer.sequenceNumber = inputSequence++;
            queuedInputBuffers.add(buffer);
        }
        // Cleared on both branches so the next dequeueInputBuffer call can hand out another
        // buffer.
        pendingInputBuffer = null;
    }

    public final void releaseInputBuffer(InputBuffer inputBuffer) {
        inputBuffer.clear();
        availableInputBuffers.add(inputBuffer);
    }

    public void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers.add(outputBuffer);
    }

    @Override
    public void release() {
        // do nothing;
    }

    @Override
    public abstract String getName();

    /**
     * Checked after each decode call; true makes dequeueOutputBuffer wrap the result of
     * createSubtitle in an output buffer.
     */
    public abstract boolean isNewSubtitleDataAvailable();

    /**
     * Called only right after decode has reported new data.
     */
    public abstract CueProvider createSubtitle();

    public abstract void decode(DecoderInputBuffer inputBuffer);

    public static final class InputBuffer extends DecoderInputBuffer implements Comparable<InputBuffer> {
        public long sequenceNumber;

        @Override
        public int compareTo(InputBuffer other) {
            // End-of-stream buffers sort last regardless of their time.
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            // Example: two buffers at 1000 with sequence numbers 3 and 5 give a delta of -2, so
            // the earlier-queued one sorts first; only the sign of the delta is used.
            long presentationTimeDelta = timeUs - other.timeUs;
            if (presentationTimeDelta == 0) {
                presentationTimeDelta = sequenceNumber - other.sequenceNumber;
                if (presentationTimeDelta == 0) {
                    return 0;
                }
            }
            return presentationTimeDelta > 0 ? 1 : -1;
        }
    }

    public static final class ReleasableOutputBuffer extends SubtitleOutputBuffer {

        /**
         * For buffers the decoder creates, this is its releaseOutputBuffer.
         */
        public ObjectPool.ObjectPoolReleaser<ReleasableOutputBuffer> releaseCallback;

        public ReleasableOutputBuffer(ObjectPool.ObjectPoolReleaser<ReleasableOutputBuffer> releaseCallback) {
            this.releaseCallback = releaseCallback;
        }

        @Override
        public final void recycle() {
            // Hands this buffer to the callback set at construction rather than dropping it.
            releaseCallback.release(this);
        }
    }
}
