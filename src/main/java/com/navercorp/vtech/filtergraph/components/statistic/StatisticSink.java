/*
 * Consumes every frame arriving on a single input pad and counts it, to measure throughput for
 * each clip label and to split that count into timed segments. hasPendingWork holds the lock for
 * its whole body: it starts timing at the first available frame, can schedule a periodic task that
 * saves the current segment into a queue for the current label, then drains the pad through
 * pullFrames and adds to the counters. A clip change or an incoming NullEvent or EosEvent goes to
 * onEvent, which stops the periodic task, logs averages and saved segments, and resets state so
 * timing restarts with the next frame. It has no output pads, and the static accessors expose the
 * lock and the segment counters.
 */
package com.navercorp.vtech.filtergraph.components.statistic;

import android.util.Log;

import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.MediaFrame;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.vodsdk.previewer.NullEvent;
import com.navercorp.vtech.filtergraph.AnyCapabilities;
import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.vodsdk.previewer.PreviewException;
import com.navercorp.vtech.filtergraph.FilterFormat;
import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;
import com.navercorp.vtech.filtergraph.OutputPad;
import com.navercorp.vtech.filtergraph.FilterUtils;
import com.navercorp.vtech.filtergraph.FilterNode;
import com.navercorp.vtech.vodsdk.previewer.ElapsedTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class StatisticSink extends FilterNode {

    /**
     * Marker annotation kept in class files but not at runtime; it tags resetSegmentCounters,
     * which the profiling timer calls from its own thread while holding the lock.
     */
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
    @Retention(RetentionPolicy.CLASS)
    @Documented
    public @interface TimerThread {
    }

    /**
     * Immutable record of one timer segment: timestamps of its first and last frames and the
     * number of frames counted in it.
     */
    public static class PtsEntry {
        private final long startPts;
        private final long endPts;
        private final long dataSize;

        public PtsEntry(long startPtsUs, long endPtsUs, long processDataSize) {
            this.startPts = startPtsUs;
            this.endPts = endPtsUs;
            this.dataSize = processDataSize;
        }

        public long getStartPts() {
            return startPts;
        }

        public long getEndPts() {
            return endPts;
        }

        public long getDataSize() {
            return dataSize;
        }
    }

    /**
     * Counts drains that finished without an event or clip change, including drains that found no
     * frames, so empty polls lower the per-run average.
     */
    private long runCount;
    /**
     * Frames counted since the last reset. With 300 frames over 60 runs in 2,000,000 µs, the log
     * shows 5 per run and 300 / 2,000,000 * 1,000,000 = 150 per second.
     */
    private long totalQueueSize;
    /**
     * Frames in the current timer segment; cleared after each snapshot, while totalQueueSize keeps
     * growing.
     */
    private long processedSize;
    private long startPts;
    private long endPts;
    /**
     * Period passed to java.util.Timer.schedule, in milliseconds.
     */
    private long timerPeriod;

    /**
     * Guards the counters, uuid and map, which are shared between hasPendingWork on the filter
     * thread and the timer task on its own thread.
     */
    private final Object lock = new Object();
    private String uuid;
    private boolean started;

    private String sinkName;
    private volatile boolean pullLogEnabled;
    private volatile PtsEntry lastEntry;
    private volatile ElapsedTimer pullTimer;

    private boolean profilingEnabled;
    private ElapsedTimer elapsedTimer;
    /**
     * One queue of segment snapshots per clip label. The timer task appends only when the current
     * label already has a queue.
     */
    private final Map<String, Queue<PtsEntry>> entriesByUuid = new HashMap<>();
    private Timer profileTimer;

    /**
     * An empty uuid means no tagged frame has been seen yet. startPts of -1 means the segment has
     * no frame yet. Clearing started makes the next hasPendingWork restart the timers.
     */
    private void resetState() {
        runCount = 0;
        totalQueueSize = 0;
        processedSize = 0;
        startPts = -1;
        endPts = -1;
        uuid = new String();
        started = false;
    }

    /**
     * Drains the input pad and returns the number of frames consumed. Returns -1 when an event or
     * a clip change stopped the drain, and hasPendingWork then skips its counters for that run.
     */
    private int pullFrames() throws PreviewException {
        int frames = 0;
        while (true) {
            // A null poll means the pad is empty for now, which ends this drain normally.
            MediaFrame frame = FilterUtils.pollInput(this, getInputPad(0));
            if(frame == null)
                break;

            // onEvent may reset every counter, so the drain stops at once, and -1 keeps
            // hasPendingWork from adding this run to the cleared state.
            if (frame instanceof MediaEvent) {
                onEvent(getInputPad(0), (MediaEvent) frame);
                return -1;
            }

            // A frame from another clip ends the current one: signal a clip change and stop pulling.
            String newUuid = new String("");
            if (frame.getData() != null) {
                newUuid = ((MovieClip) frame.getData()).getLabel();
            }
            // Labels that differ only in case count as one clip. onEvent is called before uuid is
            // replaced, so the finishing clip is logged under its own label and its counters are
            // cleared before the new clip's frame is counted.
            if (!uuid.isEmpty() && uuid.compareToIgnoreCase(newUuid) != 0) {
                onEvent(getInputPad(0), new NullEvent());
                uuid = newUuid;
                // The frame that opened the new clip is counted for it before the drain stops.
                startPts = frame.getTimestamp();
                endPts = startPts;
                // hasPendingWork skips its counting on -1, so this frame is added here directly,
                // while runCount is left unchanged.
                totalQueueSize += 1;
                processedSize += 1;
                try {
                    frame.close();
                } catch (Exception e) {
                    // continue
                }
                return -1;
            }
            // If we are still on the same clip, then process the frame.
            if (frame.getData() != null) {
                uuid = ((MovieClip) frame.getData()).getLabel();
            } else {
                uuid = new String("");
            }

            // startPts is -1 only until a segment's first frame, and resetSegmentCounters sets it
            // back to -1, so each segment starts at its own first frame.
            if (startPts < 0) {
                startPts = frame.getTimestamp();
            }
            endPts = frame.getTimestamp();

            frames += 1;
            // The frame is closed after its timestamp has been read; a failed close is ignored so
            // the drain continues.
            try {
                frame.close();
            } catch (Exception e) {
                // continue
            }
        }
        return frames;
    }

    @TimerThread
    private void resetSegmentCounters() {
        // Clears only the per-segment fields; runCount and totalQueueSize carry on until
        // resetState.
        startPts = -1;
        processedSize = 0;
        endPts = -1;
    }

    private void logProfilingResult() {
        // Returns without logging before the first completed run, which also keeps the per-run
        // division from dividing by zero.
        if(runCount == 0)
            return;

        ElapsedTimer currentElapsedTimer = this.elapsedTimer;
        if(currentElapsedTimer == null) {
            return;
        }

        final long totalElapsedTimeUs = currentElapsedTimer.getElapsed(TimeUnit.MICROSECONDS);
        final long currentTotalQueueSize = totalQueueSize;
        // Frames per run; the second logged figure converts frames per elapsed microsecond into
        // frames per second.
        double AvgThroughputOnceRun = currentTotalQueueSize / (double) runCount;

        Log.e(sinkName, "********************* " + sinkName + " Profiling Result *********************");
        Log.d(sinkName, "UUID : " + uuid
                + " AVG ThroughPut (QueueSize/Unit RunOnce) : " + AvgThroughputOnceRun
                + " AVG ThroughPut (QueueSize/Unit Time(Sec)) : "
                + (currentTotalQueueSize / (double) totalElapsedTimeUs) * 1000000);
        if (profilingEnabled) {
            // Prints the segments saved under the label being closed.
            Queue<PtsEntry> entries = entriesByUuid.get(uuid);
            for (PtsEntry entry : entries) {
                Log.d(sinkName, "UUID : " + uuid
                        + " StartPts : " + entry.getStartPts()
                        + " EndPts : " + entry.getEndPts()
                        + " QueueSize : " + entry.getDataSize());
            }
        }
        Log.e(sinkName, "******************* " + sinkName + " End Profiling Result *******************");
    }

    @Override
    public boolean init() throws PreviewException {
        resetState();
        pullLogEnabled = false;
        return true;
    }

    @Override
    public boolean onFormat(@Nullable FilterCapabilitySet inPad, @Nullable FilterFormat imf)
            throws PreviewException {
        return true;
    }

    @Override
    public boolean onEvent(@NonNull FilterCapabilitySet inPad, @NonNull MediaEvent evt)
            throws PreviewException {
        // A NullEvent comes from a clip change detected in pullFrames and an EosEvent from
        // upstream. Both close the current clip, but only the end of stream is passed downstream.
        if(evt instanceof NullEvent || evt instanceof EosEvent) {
            // The timer is dropped; once resetState clears started, the next hasPendingWork that
            // finds a frame creates a new one.
            if(profilingEnabled && profileTimer != null) {
                profileTimer.cancel();
                profileTimer.purge();
                profileTimer = null;
            }

            logProfilingResult();
            resetState();
            if(evt instanceof EosEvent) {
                dispatchEvent(evt);
            }
        }
        return false;
    }

    @Override
    public boolean process() throws PreviewException {
        // Returns true without doing anything; frames are consumed in hasPendingWork.
        return true;
    }

    @Override
    public void reset() throws PreviewException {
        resetState();
    }

    @Override
    public boolean isEndOfStream() {
        // No end is kept: an end of stream resets the counters.
        return false;
    }

    @Override
    public boolean hasPendingWork() throws PreviewException {
        synchronized (this.lock) {
            if (!started) {
                // Timing starts with the first available frame, not at init, so idle time
                // before data is not counted.
                if (FilterUtils.peekInput(this, getInputPad(0)) == null) {
                    return false;
                }

                elapsedTimer = new ElapsedTimer(true);
                started = true;

                if(profilingEnabled) {
                    profileTimer = new Timer();
                    // Fixed-delay task that first runs at once. Under the lock it saves the
                    // current segment and clears it. Frames at 1000 to 5000 µs, five in all, give
                    // PtsEntry(1000, 5000, 5). With no queue for the label, it clears the counters
                    // anyway so those frames are not carried into the next segment.
                    profileTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (StatisticSink.this.lock) {
                                if (!entriesByUuid.containsKey(uuid)) {
                                    resetSegmentCounters();
                                    return;
                                }

                                Queue<PtsEntry> entry = entriesByUuid.get(uuid);
                                PtsEntry newEntry = new PtsEntry(startPts, endPts, processedSize);
                                entry.add(newEntry);
                                resetSegmentCounters();
                            }
                        }
                    }, 0, timerPeriod);
                }
            }

            int frames = pullFrames();
            // The event or clip change has already updated or reset the counters.
            if (frames < 0) {
                return false;
            }

            // A label's queue is created only after a drain that finished normally, so the first
            // timer snapshots of a new clip may be discarded until this runs.
            if (!uuid.isEmpty() && entriesByUuid.get(uuid) == null) {
                entriesByUuid.put(uuid, new LinkedList<PtsEntry>());
            }

            runCount += 1;
            totalQueueSize += frames;
            processedSize += frames;
            // Every path returns false.
            return false;
        }
    }

    @Override
    public boolean onOutputRequested(@Nullable OutputPad op) throws PreviewException {
        // pullLogEnabled is set false in init, so this logs nothing and returns false unless it
        // is set elsewhere.
        if (pullLogEnabled) {
            Log.e(sinkName, "Consumed PTS Time : " + lastEntry.getStartPts()
                    + " UpStream Waiting Time : " + lastEntry.getDataSize() / 1000.0f
                    + "ms PullOnceElapsed Timer : " + pullTimer.getElapsed(TimeUnit.MICROSECONDS) / 1000.0f + "ms");
        }
        return pullLogEnabled;
    }

    /**
     * None of these static accessors take the lock; getLock returns the object that hasPendingWork
     * and the timer task synchronize on.
     */
    public static Object getLock(StatisticSink filter) {
        return filter.lock;
    }

    public static String getUuid(StatisticSink filter) {
        return filter.uuid;
    }

    /**
     * Returns the live map itself as a raw Map.
     */
    public static Map getEntries(StatisticSink filter) {
        return filter.entriesByUuid;
    }

    public static void resetSegment(StatisticSink filter) {
        filter.resetSegmentCounters();
    }

    public static long getStartPts(StatisticSink filter) {
        return filter.startPts;
    }

    public static long getEndPts(StatisticSink filter) {
        return filter.endPts;
    }

    public static long getProcessedSize(StatisticSink filter) {
        return filter.processedSize;
    }

    @Override
    public List<FilterCapabilitySet> createInputPads() {
        List<FilterCapabilitySet> fl = new ArrayList<>();
        // One input pad that accepts any capabilities.
        fl.add(new FilterCapabilitySet(new AnyCapabilities()));
        return fl;
    }

    @Override
    public List<OutputPad> createOutputPads() {
        return Collections.emptyList();
    }
}
