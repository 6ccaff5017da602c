/*
 * Plays raw 16-bit PCM from three input pads in real time, giving each pad a PadContainer that
 * owns an AudioTrack, a frame queue and a PlaybackHandler on its own HandlerThread. onFormat must
 * run for every pad first, since all other pad work looks its container up. Events then arrive
 * through onEvent and frames through hasPendingWork, which drains each pad into its queue and
 * starts its pump. Each pump writes a frame once the shared IMediaClock has passed its timestamp.
 * The enabled container acts as master over the clock and end of stream, and end-of-part events
 * hand that role between pads 0 and 1.
 */
package com.navercorp.vtech.filtergraph.components;

import android.media.AudioTrack;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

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
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.vodsdk.previewer.FilterCapabilitySet;
import com.navercorp.vtech.vodsdk.previewer.NullEvent;
import com.navercorp.vtech.vodsdk.previewer.PreviewException;
import com.navercorp.vtech.vodsdk.previewer.ShakePreviewFilter;
import com.navercorp.vtech.vodsdk.previewer.TimestampedEvent;
import com.navercorp.vtech.vodsdk.util.clock.IMediaClock;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

//========================================================================================================
// Multi Audio RealTime Sink
//==========================================================================================================

public class MultiAudioRTSink extends FilterNode {
    /**
     * Gates every Log.e call in this class, including those made from the playback threads through
     * isDebugEnabled().
     */
    private static boolean debugEnabled = false;
    private static final float maxVolume = AudioTrack.getMaxVolume() * 2.0F;
    private static final float minVolume = AudioTrack.getMinVolume();
    /**
     * Maps each input pad's hashCode() to its PadContainer; entries are put only in onFormat, and
     * getContainer throws PreviewException for a pad that has none yet.
     */
    private final HashMap containers;
    private final String tag;
    private final IMediaClock clock;
    /**
     * Called on a pad's playback thread when its pump meets an end-of-part or end-of-stream event;
     * both methods synchronize on this listener object, so the two kinds of notice never
     * interleave.
     */
    private PadListener padListener = new PadListener() {
        @Override
        public synchronized void onPadSelected(FilterCapabilitySet pad) {
            try {
                MultiAudioRTSink.this.switchMasterPad(pad);
            } catch (PreviewException e) {
                e.printStackTrace();
            }

        }

        // Pad 2 is paused and flushed whichever pad reported the reset; the calling playback
        // thread blocks until pad 2's own looper has run the pause and then the flush.
        @Override
        public synchronized void onPadReset(FilterCapabilitySet pad) {
            try {
                MultiAudioRTSink.this.pausePad(2);
                MultiAudioRTSink.this.flushPad(2);
            } catch (PreviewException e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Per-media values keyed by the mediaKey given to setDelay; each playback thread reads them by
     * its current clip id in applyDelay, so the map is concurrent.
     */
    private final ConcurrentHashMap delays;




    /**
     * Only empty maps are set up here; containers appear later, one per pad, as onFormat runs.
     */
    public MultiAudioRTSink(IMediaClock clock, String tag) {

        this.tag = tag;
        this.clock = clock;
        this.containers = new HashMap();
        this.delays = new ConcurrentHashMap();
    }

    public MultiAudioRTSink(IMediaClock clock) {
        this(clock, MultiAudioRTSink.class.getSimpleName());
    }

    // Hands the master role from the given pad to the other one of the first two pads.
    private void switchMasterPad(FilterCapabilitySet pad) throws PreviewException {
        // Pads are compared by reference, so any pad other than pad 0, pad 2 included, takes the
        // branch that enables pad 0 and disables pad 1.
        if(pad == getInputPad(0)) {
            if(debugEnabled) {
                Log.e(this.tag, "Current Master Pad index : 0");
            }
            getContainer(getInputPad(0).hashCode()).setEnabled(false);
            getContainer(getInputPad(1).hashCode()).setEnabled(true);
            if(debugEnabled) {
                Log.e(this.tag, "Switched to Pad index : 1");
            }
        } else {
            if(debugEnabled) {
                Log.e(this.tag, "Current Master Pad index : 1");
            }
            getContainer(getInputPad(0).hashCode()).setEnabled(true);
            getContainer(getInputPad(1).hashCode()).setEnabled(false);
            if(debugEnabled) {
                Log.e(this.tag, "Switched to Pad index : 0");
            }
        }
    }


    /**
     * These pad helpers find the container by pad index and throw PreviewException if onFormat has
     * not yet run for that pad.
     */
    private void flushPad(int index) throws PreviewException {
        getContainer(getInputPad(index).hashCode()).flush2();
    }

    private void pausePad(int index) throws PreviewException {
        getContainer(getInputPad(index).hashCode()).pause4();
    }

    private void stopPad(int index) throws PreviewException{
        getContainer(getInputPad(index).hashCode()).stop10();
    }

    private PadContainer getContainer(int streamHash) throws PreviewException {
        PadContainer container = (PadContainer)this.containers.get(streamHash);
        if(container == null) {
            throw new PreviewException("Cannot find the container");
        }else{
            return container;
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * The value is clamped to 0..200 before it is stored, e.g. 250 gives min(200, 250) = 200 and
     * -5 gives max(0, -5) = 0. A playback thread whose current clip id equals mediaKey then uses
     * the stored number as its volume (see applyDelay). A null key throws
     * IllegalArgumentException.
     */
    public void setDelay(int delayMs, String mediaKey) {
        if(mediaKey == null) {
            throw new IllegalArgumentException("MediaHash Cannot be null");
        } else {
            delayMs = clamp(delayMs, 200, 0);
            this.delays.put(mediaKey, delayMs);
        }
    }

    /**
     * Arguments run value, max, min; if max were smaller than min, min would win because it is
     * applied last.
     */
    private static int clamp(int value, int max, int min) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Each pad is paused before it is flushed, so its pump is cancelled and started is false
     * before its queue and track are cleared; all three pads need containers.
     */
    private void pauseAndFlushAll() throws PreviewException {
        for(int inx =0; inx< 3; ++inx){
            pausePad(inx);
            flushPad(inx);
        }
    }
    private void pauseAllPads() throws PreviewException{
        for(int inx = 0; inx < 3; ++inx) {
            pausePad(inx);
        }
    }

    /**
     * Pausing first cancels pending pumps and, on the master, stops the clock; the stop then
     * releases each AudioTrack and quits each looper, after which runnables posted to those
     * handlers never run, so no pause, flush or stop may follow on these containers.
     */
    private void releaseAll() throws PreviewException {
        for(int inx = 0; inx < 3; ++inx) {
            pausePad(inx);
            stopPad(inx);
        }

    }

    /**
     * Drains every pad's input through FilterUtils.pollInput into its container queue. start()
     * returns at once while started is true, so calling it per frame posts only one pump; the
     * later check restarts a pump that ended after a pause, EOS or EOP while frames were still
     * queued, even when no new input came.
     */
    private  void pumpFrames() throws PreviewException {
        int inx;
        for(inx = 0; inx < 3; ++inx) {
            MediaFrame frame;
            while((frame = FilterUtils.pollInput(this, this.getInputPad(inx))) != null) {
                getContainer(getInputPad(inx).hashCode()).start();
                getContainer(getInputPad(inx).hashCode()).enqueue(frame);
            }

            if(!getContainer(getInputPad(inx).hashCode()).isQueueEmpty()) {
                getContainer(getInputPad(inx).hashCode()).start();
            }

        }

    }

    /**
     * Pad 0 becomes master and pads 1 and 2 are disabled, the starting layout restored after
     * process() flushes everything.
     */
    private void activateMasterPad() throws PreviewException {
        for(int inx = 0; inx < 3; ++inx) {
            getContainer(getInputPad(inx).hashCode()).setEnabled(inx == 0);
        }
    }



    /**
     * Three identical pads accept audio/x-raw with a bit depth of 16 and sample rates from 8000 to
     * 48000; the channel-count arguments go to the builder as written.
     */
    @Override
    public List createInputPads() {
        byte bitDepth = 16;
        return Arrays.asList(new FilterCapabilitySet[]{
                new FilterCapabilitySet((new AudioCapabilities.AudioCapabilitiesBuilder()).setName("audio/x-raw").setChannelCounts(1,new int[]{2}).setBitDepth(bitDepth).setSampleRateRange(8000, 48000).build()),
                new FilterCapabilitySet((new AudioCapabilities.AudioCapabilitiesBuilder()).setName("audio/x-raw").setChannelCounts(1,new int[]{2}).setBitDepth(bitDepth).setSampleRateRange(8000, 48000).build()),
                new FilterCapabilitySet((new AudioCapabilities.AudioCapabilitiesBuilder()).setName("audio/x-raw").setChannelCounts(1,new int[]{2}).setBitDepth(bitDepth).setSampleRateRange(8000, 48000).build())
        });
    }

    /**
     * A sink only: there are no output pads, and onOutputRequested always throws.
     */
    @Override
    public List createOutputPads() {
        return Collections.emptyList();
    }

    /**
     * Used as a full flush: every pad is paused and flushed, pad 0 is made master again, and the
     * result is true.
     */
    @Override
    public boolean process() throws PreviewException {
        if(debugEnabled) {
            Log.e(this.tag, "Flush Start");
        }

        pauseAndFlushAll();
        this.activateMasterPad();
        if(debugEnabled) {
            Log.e(this.tag, "Flush End");
        }

        return true;
    }

    /**
     * Input is pumped into the pad queues on each call; the result is always false.
     */
    @Override
    public boolean hasPendingWork() throws PreviewException {
        this.pumpFrames();
        return false;
    }

    @Override
    public void reset() throws PreviewException {
        if(debugEnabled) {
            Log.e(this.tag, "Release Start");
        }

        this.releaseAll();
        if(debugEnabled) {
            Log.e(this.tag, "Release End");
        }

    }

    public void pauseAll() {
        try {
            pauseAllPads();
        }catch(PreviewException e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOutputRequested(OutputPad outpad) throws PreviewException {
       throw new PreviewException("Cannot handle the Filter Exception");
    }

    /**
     * Only the pad matching filterCapSet by reference is touched; it is enabled if it is pad 0 and
     * disabled otherwise.
     */
    private void setMasterPad(FilterCapabilitySet filterCapSet) throws PreviewException{
        for(int inx = 0; inx < 3; ++inx) {
            if(filterCapSet == this.getInputPad(inx)) {
                getContainer(getInputPad(inx).hashCode()).setEnabled(inx == 0);
            }
        }

    }

    /**
     * Events are queued behind the pad's frames so the pump meets them in arrival order; once an
     * event reaches the queue head it is handled without waiting on the clock.
     */
    @Override
    public boolean onEvent(FilterCapabilitySet streamHash, MediaEvent mediaEvent) throws PreviewException {
        this.getContainer(streamHash.hashCode()).enqueue(mediaEvent);
        return false;
    }

    /**
     * Any format but AudioFormat2 throws ShakePreviewFilter.
     */
    @Override
    public boolean onFormat(FilterCapabilitySet streamHash, FilterFormat filterFormat) throws PreviewException {
        if(!(filterFormat instanceof AudioFormat2)) {
            throw new ShakePreviewFilter(this.tag + " Runtime Cap Negotiation Failed");
        } else {
            // A new container replaces any entry already stored under this pad's hashCode.
            // Containers start enabled, so setMasterPad leaves only pad 0 enabled, and open2 then
            // builds the AudioTrack and playback thread from the format's sample rate and channel
            // count.
            this.containers.put(streamHash.hashCode(), new PadContainer(this.tag + " Container " + streamHash.hashCode(), clock, streamHash, this.padListener));
            this.setMasterPad(streamHash);
            AudioFormat2 filterInfo = (AudioFormat2)filterFormat;
            this.getContainer(streamHash.hashCode()).open2(filterInfo.getSampleRate(), filterInfo.getChannelCount());
            return true;
        }
    }

    @Override
    public boolean isEndOfStream() {
        return true;
    }

    /**
     * onPadSelected follows an end-of-part event on any pad; onPadReset follows end of stream on
     * the master pad only.
     */
    public interface PadListener {
        void onPadSelected(FilterCapabilitySet pad);

        void onPadReset(FilterCapabilitySet pad);
    }

    /**
     * Per-pad state shared by two threads: the graph thread adds frames and calls the control
     * methods, while the playback looper removes frames and writes them. pause4, stop10, start and
     * flush2 reach playback, which is null until open2 has run.
     */
    public class PadContainer {
        private final String name;
        /**
         * Holds frames and events in arrival order; a concurrent queue because the graph thread
         * adds while the playback thread peeks and removes.
         */
        private final Queue<MediaFrame> frames;
        private final FilterCapabilitySet pad;
        private final MultiAudioRTSink.PadListener listener;
        private final IMediaClock clock;
        /**
         * True marks the master: only it seeds, seeks or stops the clock, dispatches
         * TimestampedEvent and EosEvent, and asks for a reset. Volatile because the graph thread
         * writes it and the looper reads it on each pump step.
         */
        private volatile boolean enabled = true;
        /**
         * Set on the playback thread from each written frame's MovieClip, or to empty strings for
         * other frames; clipId selects the entry in delays.
         */
        private AtomicReference<String> clipId=new AtomicReference<String>();
        private AtomicReference<String> clipName=new AtomicReference<String>();
        private PtsFeedbackListener ptsListener=null;
        private AudioTrack audioTrack;
        /**
         * Level handed to AudioProc.ChangeVolume with each write; it starts at 100 and goes back
         * to 100 when delays holds nothing for the clip.
         */
        private volatile int volume = 100;

        private MultiAudioRTSink.PadContainer.PlaybackHandler playback;

        public PadContainer(String padTag, IMediaClock clock, FilterCapabilitySet cap, MultiAudioRTSink.PadListener listener) {
            this.name = padTag;
            this.clock = clock;
            this.pad = cap;
            this.listener = listener;
            this.frames = new ConcurrentLinkedQueue();
        }

        public void pause4() {
            playback.pause5();
        }

        public boolean isQueueEmpty() {
            return this.frames.isEmpty();
        }

        public void stop10() {
            playback.stop11();
        }

        public void start() {
            this.playback.start();
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

       public void enqueue(MediaFrame frame) {
            this.frames.add(frame);
        }

        public void flush2() {
            playback.flush3();
        }

        public synchronized void setVolume(int volume) {
            this.volume = volume;
        }

        /**
         * A channelCount of 1 selects one channel setting for the track, and any other count
         * selects the setting also used for the minimum buffer size. The HandlerThread is started
         * before getLooper() is called, because an unstarted thread has no looper to hand to
         * PlaybackHandler.
         */
        public void open2(int sampleRate, int channelCount) {
            int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, 12, 2);
            this.audioTrack = new AudioTrack(3, sampleRate, channelCount == 1?4:12, 2, minBufferSize, 1);

            HandlerThread thread = new HandlerThread(this.name);
            thread.start();
            this.playback = new MultiAudioRTSink.PadContainer.PlaybackHandler(thread.getLooper(), audioTrack);
        }

        /**
         * Runs all AudioTrack work and queue draining on the container's own looper; pause, flush
         * and stop are posted at the front of that queue, and the caller waits on a
         * ConditionVariable until the looper has done them.
         */
        public class PlaybackHandler extends Handler {
            private final Handler handler;
            /**
             * One pump step: on the master, a stopped clock (rate 0) is first reseeded from the
             * head frame. A written frame schedules the next step 10 ms later, a frame not yet due
             * or an empty queue 1 ms later; EOS and EOP end the loop and clear started so a later
             * start() can post it again.
             */
            private final Runnable pumpRunnable = new Runnable() {
                @Override
                public void run() {
                    if(clock.getPlaybackRate() == 0.0F && enabled) {
                        initClock();
                    }

                    MultiAudioRTSink.WriteResult result = takeFrame(clock.getCurrentTime());
                    switch(result) {
                        case SUCCESS:
                            handler.postDelayed(pumpRunnable, 10L);
                            break;
                        case FAILED:
                        case CAP:
                            handler.postDelayed(pumpRunnable, 1L);
                            break;
                        // Only the master sends end of stream downstream and asks for the reset
                        // that pauses and flushes pad 2.
                        case EOS:
                            handler.removeCallbacks(pumpRunnable);
                            started = false;
                            if(enabled) {
                                MultiAudioRTSink.this.dispatchEvent(new EosEvent(MediaFrame.MediaType2.AUDIO));
                                listener.onPadReset(pad);
                            }
                            break;
                        // Any pad reaching end of part triggers onPadSelected, which swaps the
                        // master role between pads 0 and 1.
                        case EOP:
                            handler.removeCallbacks(pumpRunnable);
                            listener.onPadSelected(pad);
                            started = false;
                    }
                }
            };
            private final Looper looper;
            /**
             * Direct 65536-byte buffer reused for read-only heap frames, which cannot be changed
             * in place; a frame with more bytes remaining would make put() throw
             * BufferOverflowException.
             */
            private final ByteBuffer scratchBuffer;


            /**
             * paused makes takeFrame return FAILED without touching the queue; started keeps
             * start() from posting a second pump while one is already scheduled.
             */
            private volatile boolean paused = false;
            private volatile boolean started = false;
            /**
             * Each condition starts open; the matching call closes it, posts its runnable and
             * blocks until the runnable opens it on the looper.
             */
            private final ConditionVariable pauseCondition = new ConditionVariable(true);
            private final ConditionVariable stopCondition = new ConditionVariable(true);
            private final ConditionVariable flushCondition = new ConditionVariable(true);

            /**
             * Timestamp of the most recent frame handed to writeFrame.
             */
            private AtomicLong lastPts = new AtomicLong(0);

            /**
             * audioTrack is set to the track passed in, and handler aliases this so the anonymous
             * runnables can repost and cancel themselves.
             */
            public PlaybackHandler(Looper looper, AudioTrack track) {
                super(looper);
                this.looper = looper;
                MultiAudioRTSink.PadContainer.this.audioTrack = track;
                this.scratchBuffer = ByteBuffer.allocateDirect(65536);
                this.handler = this;
            }


            /**
             * Makes the delays entry for the current clip id the volume, e.g. after setDelay(150,
             * "a") a frame of clip "a" sets volume to 150; with no entry the volume returns to
             * 100. setVolume is called only when the value changes.
             */
            private void applyDelay() {
                Integer value = (Integer)MultiAudioRTSink.this.delays.get(MultiAudioRTSink.PadContainer.this.clipId.get());
                if(value != null && value.intValue() != MultiAudioRTSink.PadContainer.this.volume) {

                    MultiAudioRTSink.PadContainer.this.setVolume(value.intValue());
                } else if(value == null && MultiAudioRTSink.PadContainer.this.volume != 100) {
                    MultiAudioRTSink.PadContainer.this.setVolume(100);
                }

            }

            /**
             * Clearing every callback cancels any pending pump before the track pauses; the master
             * also sets the clock rate to 0, which makes the next pump reseed the clock through
             * initClock.
             */
            private final Runnable pauseRunnable = new Runnable() {
                @Override
                public void run() {
                    paused = true;
                    handler.removeCallbacksAndMessages(null);
                    if(enabled) {
                        clock.setPlaybackRate(0.0F);
                    }

                    audioTrack.pause();
                    pauseCondition.open();
                }
            };

            /**
             * Blocks until pauseRunnable has run, so it must not be called on this handler's own
             * looper thread. started is cleared afterwards so the next start() posts a new pump.
             */
            synchronized public void pause5() {
                if(MultiAudioRTSink.isDebugEnabled()) {
                    Log.e(MultiAudioRTSink.PadContainer.this.name, "Pause Start");
                }

                pauseCondition.close();
                this.postAtFrontOfQueue(pauseRunnable);
                pauseCondition.block();
                started = false;
                if(MultiAudioRTSink.isDebugEnabled()) {
                    Log.e(MultiAudioRTSink.PadContainer.this.name, "Pause End");
                }

            }

            /**
             * Drops pending pumps, flushes the data already in the track, then closes and clears
             * every queued frame; close failures are ignored so the loop goes on to the remaining
             * frames. paused and started are left as they were.
             */
            private final Runnable flushRunnable = new Runnable() {
                @Override
                public void run() {
                    removeCallbacksAndMessages(null);
                    audioTrack.flush();
                    Iterator iterator = MultiAudioRTSink.PadContainer.this.frames.iterator();

                    while(iterator.hasNext()) {
                        MediaFrame frame = (MediaFrame)iterator.next();
                        try {
                            frame.close();
                        } catch (Exception ignored) {
                        }
                    }
                    MultiAudioRTSink.PadContainer.this.frames.clear();
                    flushCondition.open();
                }
            };

            /**
             * Same queue cleanup as the flush, then the track is stopped and released and the
             * looper quits, ending this container's thread.
             */
            private final Runnable stopRunnable = new Runnable() {
                @Override
                public void run() {
                    removeCallbacksAndMessages(null);
                    for (MediaFrame frame : MultiAudioRTSink.PadContainer.this.frames) {
                        try {
                            frame.close();
                        } catch (Exception ignored) {
                        }
                    }
                    MultiAudioRTSink.PadContainer.this.frames.clear();
                    audioTrack.stop();
                    audioTrack.release();
                    looper.quit();
                    stopCondition.open();
                }
            };

            /**
             * Blocks until stopRunnable has run; afterwards runnables posted to this handler never
             * run, so a later pause, flush or stop would never return.
             */
            public void stop11() {

                stopCondition.close();

                this.postAtFrontOfQueue(stopRunnable);

                stopCondition.block();
            }

            /**
             * Synchronized with pause5, so a start cannot interleave with a pause. play() is
             * called only if the play state is not 3, the state writeFrame requires; paused is
             * cleared before the pump is posted.
             */
            synchronized public void start() {
                if(started) {
                    return;
                }

                if(audioTrack.getPlayState() != 3) {
                    audioTrack.play();
                }

                this.paused = false;
                this.post(pumpRunnable);
                started = true;
                if(MultiAudioRTSink.isDebugEnabled()) {
                    Log.e(MultiAudioRTSink.PadContainer.this.name, "Start end");
                }

            }

            /**
             * Seeks the shared clock to the head frame's timestamp and sets rate 1.0, so that
             * frame becomes due as soon as the clock moves past it; if the queue is empty or
             * starts with an event, the clock stays stopped and the next pump tries again.
             */
            private void initClock() {
                MediaFrame mediaFrame = MultiAudioRTSink.PadContainer.this.frames.peek();
                if(mediaFrame != null) {
                    if(mediaFrame instanceof MediaEvent) {
                        if(MultiAudioRTSink.isDebugEnabled()) {
                            Log.e(MultiAudioRTSink.PadContainer.this.name, "[" + name + "] failed to init ref clock (Because first frame is event)");
                        }
                    } else {
                        clock.seekTo(mediaFrame.getTimestamp());
                        clock.setPlaybackRate(1.0F);
                    }

                }
            }

            public void flush3() {
                // The flush runs ahead of any queued pump. It waits for completion, so it must not
                // be called from this handler's own looper thread.
                flushCondition.close();
                this.postAtFrontOfQueue(this.flushRunnable);
                flushCondition.block();
            }


            /**
             * Reports only when a listener is set; takeFrame passes each written frame's timestamp
             * and clip label with DownStreamOrder.
             */
            private void notifyPtsFeedback(long pts, String clipName, EventOrder eventOrder) {
                if(ptsListener!=null)
                    ptsListener.onPtsFeedback(pts, clipName, eventOrder);
            }



            private MultiAudioRTSink.WriteResult takeFrame(long currentTime) {
                MediaFrame mediaFrame = MultiAudioRTSink.PadContainer.this.frames.peek();
                if(this.paused) {
                    return MultiAudioRTSink.WriteResult.FAILED;
                } else if(mediaFrame == null) {
                    return MultiAudioRTSink.WriteResult.FAILED;
                } else {
                    if(mediaFrame instanceof MediaEvent) {
                        // Events are removed by identity and handled at once, whatever the clock
                        // reads.
                        MultiAudioRTSink.PadContainer.this.frames.remove(mediaFrame);
                        return this.handleEvent((MediaEvent)mediaFrame);
                    } else if(currentTime > mediaFrame.getTimestamp()) {
                        MultiAudioRTSink.PadContainer.this.frames.remove();
                        // The frame lags the clock too far behind: resync the clock to it.
                        if(currentTime - mediaFrame.getTimestamp() > 40000L) {
                            if(enabled){
                                MultiAudioRTSink.this.dispatchEvent(new TimestampedEvent(mediaFrame.getTimestamp(), currentTime));
                                clock.seekTo(mediaFrame.getTimestamp());
                            }

                        }


                        // Clip metadata comes only from frames whose data is a MovieClip; other
                        // frames set both ids to empty strings.
                        if(mediaFrame.getData() != null && mediaFrame.getData() instanceof MovieClip){
                            MultiAudioRTSink.PadContainer.this.clipId.set(((MovieClip)mediaFrame.getData()).getSourceName());
                            MultiAudioRTSink.PadContainer.this.clipName.set(((MovieClip)mediaFrame.getData()).getLabel());
                        }else{
                            MultiAudioRTSink.PadContainer.this.clipId.set("");
                            MultiAudioRTSink.PadContainer.this.clipName.set("");
                        }

                        applyDelay();

                        notifyPtsFeedback(mediaFrame.getTimestamp(), MultiAudioRTSink.PadContainer.this.clipName.get(), EventOrder.DownStreamOrder);

                        // A non-event frame of any other type than ByteBufferFrame throws
                        // ClassCastException here; after the write the frame is closed and close
                        // failures are ignored.
                        this.writeFrame((ByteBufferFrame)mediaFrame);

                        try {
                            mediaFrame.close();
                        } catch (Exception ignored) {
                        }

                        return MultiAudioRTSink.WriteResult.SUCCESS;
                    } else {
                        return MultiAudioRTSink.WriteResult.FAILED;
                    }
                }
            }

            /**
             * EosEvent maps to EOS and NullEvent to EOP; any other event is dropped with FAILED,
             * so the pump simply retries 1 ms later.
             */
            private MultiAudioRTSink.WriteResult handleEvent(MediaEvent mediaEvent) {
                if(mediaEvent instanceof EosEvent) {
                    if(MultiAudioRTSink.isDebugEnabled()) {
                        Log.e(MultiAudioRTSink.PadContainer.this.name, "Eos-Event");
                    }

                    return MultiAudioRTSink.WriteResult.EOS;
                } else if(mediaEvent instanceof NullEvent) {
                    if(MultiAudioRTSink.isDebugEnabled()) {
                        Log.e(MultiAudioRTSink.PadContainer.this.name, "Eop-Event");
                    }

                    return MultiAudioRTSink.WriteResult.EOP;
                } else {
                    return MultiAudioRTSink.WriteResult.FAILED;
                }
            }

            /**
             * rewind() puts the processed buffer back at position 0 so the following write starts
             * from its first byte.
             */
            private void applyVolume(ByteBuffer buffer, int size, int volume) {
                AudioProc.ChangeVolume(buffer, size, volume, true);
                ((Buffer) buffer).rewind();
            }

            /**
             * Throws IllegalStateException unless the track is in play state 3, which start()
             * establishes. Read-only heap buffers are copied into scratchBuffer before the volume
             * change; any other buffer has the volume applied to its own bytes. Either way
             * frameMedia.getSize() bytes are written with write mode 0.
             */
            private void writeFrame(ByteBufferFrame frameMedia) {
                if(audioTrack.getPlayState() != 3) {
                    throw new IllegalStateException("[DO_AUDIO_TRACK] AudioTrack state : " + audioTrack.getPlayState());
                } else {
                    if(!frameMedia.getBuffer().isDirect() && frameMedia.getBuffer().isReadOnly()) {
                        lastPts.set(frameMedia.getTimestamp());
                        ((Buffer) this.scratchBuffer).clear();
                        this.scratchBuffer.put(frameMedia.getBuffer());
                        ((Buffer) this.scratchBuffer).flip();
                        this.applyVolume(this.scratchBuffer, frameMedia.getSize(), volume);
                        audioTrack.write(this.scratchBuffer, frameMedia.getSize(), 0);
                    } else {
                        this.applyVolume(frameMedia.getBuffer(), frameMedia.getSize(), volume);
                        lastPts.set(frameMedia.getTimestamp());
                        audioTrack.write(frameMedia.getBuffer(), frameMedia.getSize(), 0);
                    }

                }
            }
        }
    }

    /**
     * Outcome of one pump step, which pumpRunnable uses to choose the next delay or to end the
     * loop.
     */
    public enum WriteResult {
        CAP,
        EOS,
        EOP,
        SUCCESS,
        FAILED;

        private String label = null;

        private WriteResult() {
        }
    }


    /**
     * Marker annotation kept in class files but not at run time, for methods, constructors and
     * types.
     */
    @Retention(RetentionPolicy.CLASS)
    @Documented
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
    public @interface RenderThread {}

    /**
     * Receives, on the playback thread, the timestamp and clip label of each written frame through
     * notifyPtsFeedback.
     */
    public interface PtsFeedbackListener{
        void onPtsFeedback(long pts, String clipName, EventOrder eventOrder);
    }

    /**
     * Order tag sent with PTS feedback; takeFrame sends only DownStreamOrder.
     */
    public enum EventOrder
    {
        DownStreamOrder,
        UpStreamOrder;
    }

}
