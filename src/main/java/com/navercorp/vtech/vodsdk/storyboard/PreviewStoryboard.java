/*
 * Drives real-time preview of a storyboard through a filter graph. Video goes through framerate
 * and rescale filters into a join filter and then into an effect sink that draws on a Surface.
 * Three audio chains (two from the source and one from clipSequencer) play through one multi-input
 * real-time audio sink. The effect sink's events become playback-handler messages, and its PTS
 * feedback drives seeking, the clip filter engine and transition progress. onMessage handles
 * surface changes, event routing, delayed-render and underrun notifications and the drain timeout.
 * After the first storyboard is set and after each seek, drainFilters pumps the sink, and
 * sometimes videoBufferA, until they finish, time runs out or certain messages are queued.
 */
package com.navercorp.vtech.vodsdk.storyboard;

import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.navercorp.vtech.filtergraph.EosEvent;
import com.navercorp.vtech.filtergraph.FilterGraph;
import com.navercorp.vtech.filtergraph.FilterNode;
import com.navercorp.vtech.vodsdk.previewer.PreviewException;
import com.navercorp.vtech.filtergraph.MediaEvent;
import com.navercorp.vtech.filtergraph.RuntimeCapabilities;
import com.navercorp.vtech.filtergraph.components.MultiAudioRTSink;
import com.navercorp.vtech.filtergraph.components.RescaleFilter;
import com.navercorp.vtech.filtergraph.components.effectlayer.MultiClipEffectSink;
import com.navercorp.vtech.vodsdk.decoder.HdrMode;
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.BGMClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MediaClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.VideoMediaClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionDissolveModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionFadeModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionSwipeModel;
import com.navercorp.vtech.vodsdk.editor.models.data.EventData;
import com.navercorp.vtech.vodsdk.editor.models.timelines.BGMClipTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.previewer.FilterTimelineManager;
import com.navercorp.vtech.vodsdk.previewer.NullEvent;
import com.navercorp.vtech.vodsdk.previewer.TimestampEvent;
import com.navercorp.vtech.vodsdk.previewer.TimestampedEvent;
import com.navercorp.vtech.vodsdk.previewer.TransitionFilter;
import com.navercorp.vtech.vodsdk.previewer.Timeline;
import com.navercorp.vtech.vodsdk.renderengine.Vector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class PreviewStoryboard extends BaseStoryboard {

    private MultiClipEffectSink effectSink;
    protected RescaleFilter rescaleFilter1;
    protected RescaleFilter rescaleFilter2;
    /**
     * Kept so that a sink built later by configureGraph still receives the last surface set
     * through message 10002.
     */
    private Surface outputSurface;
    private MultiAudioRTSink audioSink;

    /**
     * Drain timeout, 1 s in nanoseconds by default; message 10018 replaces it.
     */
    private long timeoutNanos = 1_000_000_000;

    public PreviewStoryboard(CustomInterpolatorFactory customInterpolatorFactory, HdrMode hdrMode,
                             Looper filterLooper, OnStoryboardListener listener, Looper playbackLooper) {
        super(customInterpolatorFactory, hdrMode, filterLooper, listener, playbackLooper);
    }

    @Override
    public void startGraph()
    {
        // Every event the effect sink reports goes to handlePlayerEvent, which turns it into
        // playback-handler messages.
        filterGraph.setEventListener(effectSink, new FilterGraph.EventListener() {
            @Override
            public void onEvent(FilterNode filterNode, MediaEvent event) {
                handlePlayerEvent(event);
            }
        });

        // The controller is fetched once here and reused by both feedback callbacks.
        final TransitionFilter.TransitionController controller = effectSink.getTransitionFilter();
        effectSink.setPtsFeedbackListener(new MultiClipEffectSink.PtsFeedbackListener() {
            @Override
            public void onFrameReady(long ptsUs, String clipA, boolean immediate) {
                // Each reported frame posts a seek to its PTS, moves the clip filter engine to the
                // same time and updates the transition for clipA.
                PositionMessage message = new PositionMessage(ptsUs, immediate);
                postSeekMessage(message);
                // clipFilterEngine is read once into a local, so the null check and the call use
                // the same reference.
                StoryboardClipFilterEngine engine = clipFilterEngine;
                if (engine != null) {
                    engine.seek(ptsUs);
                }

                applyTransition(controller, clipA, ptsUs);
            }

            @Override
            public void onDualFrameReady(long ptsUs, String clipA, String clipB, boolean immediate) {
                PositionMessage message = new PositionMessage(ptsUs, immediate);
                postSeekMessage(message);
                StoryboardClipFilterEngine engine = clipFilterEngine;
                if (engine != null) {
                    engine.seek(ptsUs);
                }
                applyTransition(controller, clipA, ptsUs);
            }

        });
    }

    @Override
    public void pause()
    {
        // Besides the base pause, all audio inputs are paused and the effect sink stops draining;
        // stop does the same.
        super.pause();
        if (audioSink != null) audioSink.pauseAll();
        if (effectSink != null) effectSink.stopDraining();
    }

    @Override
    public boolean setStoryboard(StoryboardModel storyboardModel) throws PreviewException {
        // True only when no storyboard was set before, so the full drain, including videoBufferA,
        // runs only for the first storyboard.
        boolean ready = super.storyboard == null;
        boolean ret = super.setStoryboard(storyboardModel);
        if (ready) {
            drainFilters(false, timeoutNanos);
        }
        return ret;
    }

    @Override
    public void stop(boolean isForce) {
        super.stop(isForce);
        if (audioSink != null) audioSink.pauseAll();
        if (effectSink != null) effectSink.stopDraining();
    }

    @Override
    public void release(boolean clearStoryboard) {
        super.release(clearStoryboard);
    }

    @Override
    public void preparePipeline() throws PreviewException
    {
        // Video path: source outputs 0 and 1 pass through framerate and rescale filters into join
        // inputs 0 and 1, and the joined stream goes to the effect sink.
        filterGraph.connect(audioEngine, 0, frameBufferA, 0);
        filterGraph.connect(audioEngine, 1, frameBufferB, 0);
        filterGraph.connect(frameBufferA, 0, rescaleFilter1, 0);
        filterGraph.connect(frameBufferB, 0, rescaleFilter2, 0);
        filterGraph.connect(rescaleFilter1, 0, videoEngine, 0);
        filterGraph.connect(rescaleFilter2, 0, videoEngine, 1);
        filterGraph.connect(videoEngine, 0, effectSink, 0);

        // Audio paths A and B take source outputs 2 and 3 through four filters each, into audio
        // sink inputs 0 and 1.
        filterGraph.connect(audioEngine, 2, audioBufferA, 0);
        filterGraph.connect(audioBufferA, 0, audioSourceA, 0);
        filterGraph.connect(audioSourceA, 0, videoSourceA, 0);
        filterGraph.connect(videoSourceA, 0, videoBufferA, 0);
        filterGraph.connect(videoBufferA, 0, audioSink, 0);

        filterGraph.connect(audioEngine, 3, audioBufferB, 0);
        filterGraph.connect(audioBufferB, 0, audioSourceB, 0);
        filterGraph.connect(audioSourceB, 0, videoSourceB, 0);
        filterGraph.connect(videoSourceB, 0, videoBufferB, 0);
        filterGraph.connect(videoBufferB, 0, audioSink, 1);

        // A third audio path starts at clipSequencer instead of the source and ends at audio sink
        // input 2.
        filterGraph.connect(clipSequencer, 0, audioBufferC, 0);
        filterGraph.connect(audioBufferC, 0, audioSourceC, 0);
        filterGraph.connect(audioSourceC, 0, finalVideoSource, 0);
        filterGraph.connect(finalVideoSource, 0, finalVideoBuffer, 0);
        filterGraph.connect(finalVideoBuffer, 0, audioSink, 2);
    }

    @Override
    public void configureGraph(StoryboardModel storyboardModel, final Timeline clipTimeline,
                               RuntimeCapabilities caps)
    {
        // The comparator calls compareFilters at compare time, so it uses renderer once renderer
        // is created below; until then every pair compares equal.
        this.effectSink = new MultiClipEffectSink(pipelineState,
                new Comparator<Filter>() {
                    @Override
                    public int compare(Filter lhs, Filter rhs) {
                        return compareFilters(lhs, rhs);
                    }
                }, caps);
        // Attaches any surface that arrived before this sink existed.
        this.effectSink.setSurface(this.outputSurface);

        this.audioSink = new MultiAudioRTSink(pipelineState);

        RescaleFilter.RescaleFunction rescaleFunction = new RescaleFilter.RescaleFunction() {
            @Override
            public float computeScale(int width, int height) {
                // Despite its name, maxDim holds the shorter side.
                int maxDim = (width < height) ? width : height;
                final int minDim = 720; // caps the shorter side at 720 pixels, never upscales.
                // Example: 1920x1080 gives 720/1080 ≈ 0.667, so the output is 1280x720; 640x480
                // gives 1.5, which is clamped to 1.0. A zero side gives infinity, also clamped to
                // 1.0.
                float scale = (float) minDim / maxDim;
                if (scale > 1.0f) scale = 1.0f;
                return scale;
            }
        };

        rescaleFilter1 = new RescaleFilter.Builder("rescale1", rescaleFunction, caps).build();
        rescaleFilter2 = new RescaleFilter.Builder("rescale2", rescaleFunction, caps).build();

        renderer = new FilterTimelineManager(effectSink, listener);

        // Crop gesture results go to the listener with the offset split into x and y; isLandscape
        // is not forwarded.
        clipFilterEngine = new StoryboardClipFilterEngine(effectSink, new StoryboardClipFilterEngine.OnGestureListener() {
            @Override
            public void onGestureFinished(boolean isLandscape, UUID clipUuid, float zoomLevel, Vector3 offset) {
                if (listener != null) listener.onCropFilterGestureFinished(clipUuid, zoomLevel, offset.x, offset.y);
            }
        });

        filterGraph.addFilters(rescaleFilter1, rescaleFilter2, effectSink, audioSink);
    }

    private int compareFilters(Filter lhs, Filter rhs) {
        if (renderer != null) {
            return renderer.getFilterComparator().compare(lhs, rhs);
        }
        return 0;
    }

    private void handlePlayerEvent(MediaEvent event) {

        if (event instanceof EosEvent) {
            // Each branch removes queued messages of the same code before sending, so only the
            // newest value of each kind is delivered. EOS also drops the pending 10005, as
            // ExportStoryboard does, so the resume loop does not run after it.
            playbackHandler.removeMessages(10005);
            playbackHandler.removeMessages(10013);
            playbackHandler.sendMessage(playbackHandler.obtainMessage(10013));
        } else if (event instanceof TimestampEvent) {
            playbackHandler.removeMessages(10101);
            // The event index is boxed into msg.obj and read back as an int in case 10101.
            playbackHandler.sendMessage(playbackHandler.obtainMessage(
                    10101, ((TimestampEvent)event).getIndex()));

        } else if (event instanceof TimestampedEvent) {
            final TimestampedEvent timedEvent = (TimestampedEvent) event;
            // Overdue time is end time minus timestamp: for example, end 5000 and timestamp 3000
            // give 2000 in the event's units. It is boxed as a Long for case 10102.
            long overdueTime = timedEvent.getEndTime() - timedEvent.getTimestamp();
            playbackHandler.removeMessages(10102);
            playbackHandler.sendMessage(playbackHandler.obtainMessage(
                    10102, overdueTime));
        }
    }

    @Override
    public void onMessage(Message msg)
    {
        // Base handling runs first; any exception from a case here, such as a cast of an
        // unexpected msg.obj, is printed and not rethrown.
        super.onMessage(msg);
        try {
            switch (msg.what) {
                case 10002: {
                    Surface surface = (Surface) msg.obj;
                    setSurface(surface);
                } break;
                case 10011: {
                    EventData event = (EventData) msg.obj;
                    logEvent(event);
                } break;
                case 10012: {
                    EventData event = (EventData) msg.obj;
                    forwardEventData(event);
                } break;
                case 10101: {
                    // A null obj fails to unbox and lands in the catch below.
                    int index = (int) msg.obj;
                    notifyDelayedRender(index);
                } break;
                case 10102: {
                    long overdueTime = (long) msg.obj;
                    notifyVideoUnderRun(overdueTime);
                } break;
                case 10018: {
                    // timeout is split into two ints: high bits in arg1, low bits in arg2
                    long timeout = ((long)msg.arg1 << 32) | (msg.arg2 & 0xffffffffL);
                    // Masking arg2 stops its sign from filling the high half: arg1 0 and arg2 -1
                    // give 4294967295 ns, not -1.
                    setTimeoutNanos(timeout);
                } break;
            }

            // 20001 is checked separately after the switch; it feeds routeEvent, which posts 10011
            // or 10012 back into this method.
            if (msg.what == 20001) {
                EventData event = (EventData) msg.obj;
                routeEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleSeekMessage(PositionMessage message)
    {
        super.handleSeekMessage(message);

        if (renderer != null) {
            // Unlike the export storyboard, the message's immediate flag is passed through to the
            // renderer.
            renderer.updateFrame(getPositionUs(), message.immediate);
        }
    }

    private void setTimeoutNanos(long timeoutNanos) {
        this.timeoutNanos = timeoutNanos;
    }

    private void setSurface(Surface surface) {
        // The surface is stored even when no sink exists yet, so configureGraph can attach it
        // later.
        this.outputSurface = surface;
        if (effectSink != null) {
            effectSink.setSurface(surface);
        }
    }

    private void logEvent(EventData event) {
        event.toString();
    }

    private void routeEvent(EventData event)
    {
        // Control events are re-posted as 10011, which onMessage passes to logEvent. Other events
        // go first to renderer and, when renderer is null or returns false, to the clip filter
        // engine. All of them are then re-posted as 10012, so forwardEventData dispatches them to
        // renderer as well.
        switch (event.getEventType()) {
            case Control:
                // send to command handler
                playbackHandler.sendMessage(playbackHandler.obtainMessage(
                        10011, event));
                break;
            default:
                if (renderer == null || !renderer.handleEvent(event)) {
                    StoryboardClipFilterEngine clipEngine = clipFilterEngine;
                    if (clipEngine != null) {
                        clipEngine.handleMotionEvent(event);
                    }
                }
                playbackHandler.sendMessage(playbackHandler.obtainMessage(
                        10012, event));
                break;
        }
    }

    private void forwardEventData(EventData event) {
        renderer.dispatchEvent(event);
    }

    private void notifyDelayedRender(int index) {
        if (listener != null) listener.onDelayedRender(index);
    }

    private void notifyVideoUnderRun(long overdueTime) {
        if (listener != null) listener.onVideoUnderRun(overdueTime);
    }

    /**
     * The effect sink is always pumped. With previewOnly false, videoBufferA is pumped too, under
     * a temporary listener that posts 10014 on end of stream or a null event. hasPendingMessages
     * sees that message and ends the wait early. The listener is removed afterwards so that later
     * events on videoBufferA stop producing 10014.
     */
    private void drainFilters(boolean previewOnly, long timeoutNanos) throws PreviewException
    {
        // drain final filter.
        waitForFilters(timeoutNanos, effectSink);

        // drain earlier filters if necessary
        if (!previewOnly) {
            filterGraph.setEventListener(videoBufferA, (f,e)->{this.onFilterEvent(f,e);});
            waitForFilters(timeoutNanos, videoBufferA);

            // disconnect listener
            filterGraph.setEventListener(videoBufferA, null);
        }
    }

    private void onFilterEvent(FilterNode filterNode, MediaEvent mediaEvent)
    {
        if (mediaEvent instanceof EosEvent || mediaEvent instanceof NullEvent) {
            playbackHandler.sendEmptyMessage(10014);
        }
    }

    /**
     * Each pass calls loopFilter once per pending node with argument 1 and drops the nodes for
     * which it returns true. The do-while makes at least one pass, even with a zero timeout. A
     * node still pending when the loop ends raises no error.
     */
    private void waitForFilters(long timeoutNanos, FilterNode... filters) throws PreviewException
    {
        List<FilterNode> pendingFilters = new ArrayList<>(Arrays.asList(filters));
        long startTime = System.nanoTime();
        long elapsed;
        do {
            for (Iterator<FilterNode> it = pendingFilters.iterator(); it.hasNext();) {
                FilterNode node = it.next();
                // Removal goes through the iterator, which is required to delete from the list
                // while iterating it.
                if (filterGraph.loopFilter(node, 1)) it.remove();
            }
            // With the default 1_000_000_000 timeout, a pass that ends at 1_000_000_001 ns elapsed
            // is the last one, because the check is <=.
            elapsed = System.nanoTime() - startTime;
        } while (!pendingFilters.isEmpty() && elapsed <= timeoutNanos && !hasPendingMessages());
    }

    private boolean hasPendingMessages() {
        // A queued 10006, 10010 or 10014 on the playback handler interrupts draining.
        return playbackHandler.hasMessages(10006)
                || playbackHandler.hasMessages(10010)
                || playbackHandler.hasMessages(10014);
    }

    /**
     * Fixed mapping passed to switchTo: swipe 2, dissolve 1, fade 0. Any other model type throws
     * IllegalArgumentException, which propagates out of applyTransition into the frame callback.
     */
    private int getTransitionType(ClipTransitionBaseModel clipTransitionModel) {
        int type;
        if (clipTransitionModel instanceof ClipTransitionSwipeModel) {
            type = 2;
        } else if (clipTransitionModel instanceof ClipTransitionDissolveModel) {
            type = 1;
        } else if (clipTransitionModel instanceof ClipTransitionFadeModel) {
            type = 0;
        } else {
            throw new IllegalArgumentException("invalid Transition Type." + clipTransitionModel.getClass().getSimpleName());
        }
        return type;
    }

    @Override
    public void consumeMediaTimelineUpdate(MediaTimelineModel mediaTimelineModel, boolean updateAll) {
        // consumePropertyUpdated is evaluated first, so it is called even when updateAll is true.
        // For each video clip in sorted order, its volume goes to audioSink.setDelay under the key
        // built from its media file and index i; every clip, video or not, then has
        // consumePropertyUpdated called.
        if (mediaTimelineModel.consumePropertyUpdated() || updateAll) {
            for (int i = 0; i < mediaTimelineModel.getTimelineClipSize(); i++) {
                MediaClipBaseModel clipModel = mediaTimelineModel.getSortedTimelineClip(i);
                if (clipModel instanceof VideoMediaClipModel) {
                    audioSink.setDelay(((VideoMediaClipModel)clipModel).getVolume(), clipModel.generateMediaFileWithClipIndexHash(i));
                }
                clipModel.consumePropertyUpdated();
            }
        }
        // The base update runs after the audio sink already has the new volumes.
        super.consumeMediaTimelineUpdate(mediaTimelineModel, updateAll);
    }

    private void applyTransition(TransitionFilter.TransitionController controller, String clipId, long filterTimeUs)
    {
        if (clipId == null) {
            // no current clip. Do nothing...
            return;
        }

        MediaTimelineModel mediaTimeline = storyboard.getTimelineSingleOrDefault(MediaTimelineModel.class);

        long toOffset;
        long fromOffset = 0;
        long duration = 0;

        // clipId must be a UUID string, since UUID.fromString throws IllegalArgumentException
        // otherwise.
        MediaClipBaseModel toModel = mediaTimeline.getTimelineClip(UUID.fromString(clipId));

        // no associated model on the timeline.
        if (toModel == null) {
            return;
        }

        MediaClipBaseModel fromModel = findPreviousClip(mediaTimeline, toModel);
        ClipTransitionBaseModel toTransitionModel = toModel.getClipTransitionModel();
        ClipTransitionBaseModel fromTransitionModel = fromModel == null ? null : fromModel.getClipTransitionModel();

        // decide which transition we are dealing with.
        ClipTransitionBaseModel transitionModel = null;
        // Clip times and durations are multiplied by 1000 to compare with filterTimeUs. Example: a
        // previous transition of duration 1000 with overlap 0 gives 500_000, and a start of 10_000
        // gives toOffset 10_500_000. At 10_200_000 the previous transition applies, with
        // fromOffset 9_500_000 and progress 0.7.
        if (fromTransitionModel != null) {
            long fromDuration = getTransitionDurationNs(fromTransitionModel);
            toOffset = toModel.getScaledStartTime() * 1000 + fromDuration;
            if (filterTimeUs < toOffset) {
                // transition from the previous clip
                transitionModel = fromTransitionModel;
                duration = transitionModel.getDuration() * 1000L;
                fromOffset = toOffset - duration;
            }
        }
        // The current clip's own transition is checked last, so it wins when both match. Example:
        // end 20_000, duration 1000 and overlap 0 give toOffset 19_500_000; at 19_750_000 the
        // progress is 0.25.
        if (toTransitionModel != null) {
            long toDuration = getTransitionDurationNs(toTransitionModel);
            // current transition
            toOffset = toModel.getScaledEndTime() * 1000 - toDuration;
            if (filterTimeUs > toOffset) {
                duration = toTransitionModel.getDuration() * 1000L;
                fromOffset = toOffset;
                transitionModel = toTransitionModel;
            }
        }

        if (transitionModel == null) {
            // early out. We've determined we have no active transition.
            controller.setEnabled2(false);
            return;
        }

        applyTransitionParams(controller, transitionModel);

        // set the progress based on current time-stamp.
        float progress = (float)(filterTimeUs - fromOffset) / duration;
        // Clamped to 0..1, so times outside the window pin the transition at its start or end.
        controller.setProgress(Math.max(0.0f, Math.min(progress, 1.0f)));
        controller.setEnabled2(true);
    }

    private MediaClipBaseModel findPreviousClip(MediaTimelineModel mediaTimelineModel,
                                                MediaClipBaseModel currentClip) {
        MediaClipBaseModel prevClip;
        {
            int clipIndex = mediaTimelineModel.getSortedTimelineClipIndex(currentClip);
            // The clip at sorted index 0 has no predecessor, so only the current clip's own
            // transition can apply.
            if (clipIndex == 0) {
                return null;
            }
            prevClip = mediaTimelineModel.getSortedTimelineClip(clipIndex - 1);
        }
        return prevClip;
    }

    @Override
    public void seek(long targetTime, boolean doSeek) throws PreviewException {
        super.seek(targetTime, doSeek);
        // doSeek is passed as previewOnly, so a seek with doSeek true drains only the effect sink,
        // while false also drains videoBufferA.
        drainFilters(doSeek, timeoutNanos);
    }

    private long getTransitionDurationNs(ClipTransitionBaseModel transitionModel) {
        // Half of duration plus overlap, taken before the scaling by 1000: duration 1000 and
        // overlap 300 give 650_000.
        return ((transitionModel.getDuration() + transitionModel .getOverlappedDuration()) / 2) * 1000L;
    }

    private void applyTransitionParams(TransitionFilter.TransitionController controller,
                                       ClipTransitionBaseModel transitionModel) {
        controller.switchTo(getTransitionType(transitionModel));
        controller.setInterpolator(createInterpolator(transitionModel.getInterpolatorModel()));
        // Only swipe transitions set a direction on the controller.
        if (transitionModel instanceof ClipTransitionSwipeModel) {
            controller.setDirection(((ClipTransitionSwipeModel) transitionModel).getDirection());
        }
    }

    @Override
    public void consumeBgmUpdate(BGMClipTimelineModel bgmClipTimelineModel, boolean updateAll) {
        // Same as the media timeline update, except that every BGM clip's volume is sent, with no
        // type check.
        if (bgmClipTimelineModel.consumePropertyUpdated() || updateAll) {
            for (int i = 0; i < bgmClipTimelineModel.getTimelineClipSize(); i++) {
                BGMClipModel clipModel = bgmClipTimelineModel.getSortedTimelineClip(i);
                audioSink.setDelay(clipModel.getVolume(), clipModel.generateMediaFileWithClipIndexHash(i));
                clipModel.consumePropertyUpdated();
            }
        }
        super.consumeBgmUpdate(bgmClipTimelineModel, updateAll);
    }

}
