/*
 * Buffers incoming media items in a concurrent FIFO and hands out texture frames by comparing
 * their timestamps with a media clock. dequeueFrame walks past frames the clock has already
 * passed, closing and counting them, and returns the newest due frame, leaving frames not yet due
 * in place. Non-texture items at the head are removed: EOS events go to the listener, anything
 * else is closed. After a frame is delivered, reportDrops raises a drop-count event when more than
 * dropThreshold frames were skipped and a delay event when that frame trails the clock by more
 * than maxDelayUs. Enqueueing may come from another thread, but droppedCount is a plain field
 * touched only on the dequeue path.
 */
package com.navercorp.vtech.filtergraph.components.effectlayer;

import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.TextureMediaFrame;
import com.navercorp.vtech.vodsdk.previewer.TimestampEvent;
import com.navercorp.vtech.vodsdk.previewer.TimestampedEvent;
import com.navercorp.vtech.vodsdk.util.clock.IMediaClock;

import java.util.concurrent.ConcurrentLinkedQueue;

class FrameSyncQueue {

    public interface MediaEventListener {
        void onEvent(final MediaEvent event);
    }

    /**
     * Concurrent so a producer can enqueue while the consumer dequeues.
     */
    private final ConcurrentLinkedQueue<MediaFrame> queue = new ConcurrentLinkedQueue<>();
    private final IMediaClock clock;
    private final long maxDelayUs;
    private final int dropThreshold;
    /**
     * Frames closed as late since the last report.
     */
    private int droppedCount;
    private MediaEventListener listener;

    public FrameSyncQueue(final IMediaClock clock) {
        this(clock, 100_000);
    }

    public FrameSyncQueue(
            final IMediaClock clock,
            final long maxDelayUs) {
        this(clock, maxDelayUs, 5);
    }

    public FrameSyncQueue(
            final IMediaClock clock,
            final long maxDelayUs,
            final int dropThreshold) {
        this.clock = clock;
        this.maxDelayUs = maxDelayUs;
        this.dropThreshold = dropThreshold;
    }

    /**
     * Texture frames stay in the queue; any other head item is removed. EOS goes to the listener
     * when one is set and is closed otherwise, and an empty queue yields null.
     */
    private TextureMediaFrame peekFrame() {
        final MediaFrame frame = queue.peek();
        if (frame instanceof TextureMediaFrame) {
            return (TextureMediaFrame) frame;
        }

        queue.poll();
        if (frame instanceof EosEvent && listener != null) {
            listener.onEvent((MediaEvent) frame);
        } else if (frame != null) {
            closeFrame(frame);
        }

        return null;
    }

    private void reportDrops(
            final long pts,
            final MediaEventListener listener) {
        // With no listener, droppedCount is not reset, so it keeps growing across deliveries.
        if (listener == null) {
            return;
        }

        final long now = clock.getCurrentTime();
        // With the default threshold of 5, six or more drops trigger a TimestampEvent carrying the
        // count.
        if (droppedCount > dropThreshold) {
            listener.onEvent(new TimestampEvent(pts, droppedCount));
        }

        droppedCount = 0;

        // With the default maxDelayUs, now 250_000 and pts 100_000 differ by 150_000 > 100_000,
        // which emits a TimestampedEvent(pts, now).
        if ((now - pts) > maxDelayUs) {
            listener.onEvent(new TimestampedEvent(pts, now));
        }
    }

    public void enqueue(final MediaFrame frame) {
        queue.add(frame);
    }

    // Returns the newest frame that is already due, closing the older due frames before it.
    public TextureMediaFrame dequeueFrame() {
        TextureMediaFrame frame = peekFrame();
        while (isLate(frame)) {
            // Removes the late frame that peekFrame only inspected.
            queue.poll();
            final TextureMediaFrame nextFrame = peekFrame();
            // A null next item (empty queue, or a non-texture head just consumed) also counts as
            // not late, so the current frame is returned.
            if (!isLate(nextFrame)) {
                reportDrops(frame.getTimestamp(), this.listener);
                return frame;
            }
            // The current frame is superseded by a later due frame, so it is counted and closed.
            droppedCount += 1;
            closeFrame(frame);
            frame = nextFrame;
        }
        return null;
    }

    /**
     * Drains and closes every item, EOS events included, without notifying the listener.
     */
    public void clear() {
        while (true) {
            final MediaFrame frame = queue.poll();
            if (frame == null) {
                return;
            }
            closeFrame(frame);
        }
    }

    /**
     * Close failures are printed and swallowed so draining continues.
     */
    private void closeFrame(final MediaFrame frame) {
        try {
            frame.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moving the clock changes which queued frames isLate treats as due.
     */
    public void setClockTime(final long ts) {
        this.clock.seekTo(ts);
    }

    public long getClockTime() {
        return this.clock.getCurrentTime();
    }

    private boolean isLate(final TextureMediaFrame frame) {
        if (frame == null) {
            return false;
        }
        final long pts = frame.getTimestamp();
        // Strictly greater: a frame whose pts equals the clock time is not yet due.
        return getClockTime() > pts;
    }

    public void setListener(final MediaEventListener listener) {
        this.listener = listener;
    }
}
