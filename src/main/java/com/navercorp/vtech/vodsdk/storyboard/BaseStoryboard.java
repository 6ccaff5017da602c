/*
 * Drives a preview or export pipeline from a StoryboardModel: it builds a filter graph of video
 * and audio clip sources, then keeps that graph, the renderer and the clip filter engine in step
 * as new models arrive. Every change of model, playback state, seek or custom filter arrives as a
 * Message on the playback CallbackHandler, and onMessage dispatches it to the matching method.
 * setStoryboard compares the incoming model with the current one and rebuilds the video Timeline
 * or the audio SegmentTimeline only when the relevant timeline differs. Playback runs as a
 * self-reposting message 10005 that play starts and that pause, stop and seek remove. Subclasses
 * fill in configureGraph, preparePipeline and startGraph, and buildGraph calls them in a fixed
 * order.
 */
package com.navercorp.vtech.vodsdk.storyboard;

import android.os.Looper;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.navercorp.vtech.filtergraph.FilterGraph;
import com.navercorp.vtech.filtergraph.FilterNotConfiguredException;
import com.navercorp.vtech.filtergraph.RuntimeCapabilities;
import com.navercorp.vtech.filtergraph.components.multiclip.ImageClip;
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip;
import com.navercorp.vtech.filtergraph.components.multiclip.Transition;
import com.navercorp.vtech.filtergraph.components.multiclip.internal.MultiClipAudioSource;
import com.navercorp.vtech.vodsdk.decoder.HdrMode;
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.BGMClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.ImageMediaClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.MediaClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.TimelineClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.VideoMediaClipModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.AccelerateInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.AnticipateInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.AnticipateOvershootInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.BounceInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.CustomInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.CycleInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.DecelerateInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.InterpolatorBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.InterpolatorValueModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.interpolator.OvershootInterpolatorModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionDissolveModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionFadeModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.transition.ClipTransitionSwipeModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.BGMClipTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MediaTimelineModel;
import com.navercorp.vtech.vodsdk.filter.engine.CustomFilter;
import com.navercorp.vtech.vodsdk.previewer.AudioClip;
import com.navercorp.vtech.vodsdk.previewer.AudioConvertFilter;
import com.navercorp.vtech.vodsdk.previewer.AudioSyncFilter;
import com.navercorp.vtech.vodsdk.previewer.Timeline;
import com.navercorp.vtech.vodsdk.previewer.DissolveTransition;
import com.navercorp.vtech.vodsdk.previewer.FadeTransition;
import com.navercorp.vtech.vodsdk.previewer.FilterTimelineManager;
import com.navercorp.vtech.vodsdk.previewer.FixedBufferAudioFilter;
import com.navercorp.vtech.vodsdk.previewer.FrameRateSelector;
import com.navercorp.vtech.vodsdk.previewer.MultiClipGLVideoFramerateFilter;
import com.navercorp.vtech.vodsdk.previewer.MultiClipSource;
import com.navercorp.vtech.vodsdk.previewer.PreviewException;
import com.navercorp.vtech.vodsdk.previewer.RuntimeCapabilityProbe;
import com.navercorp.vtech.vodsdk.previewer.SegmentTimeline;
import com.navercorp.vtech.vodsdk.previewer.SimpleTransition;
import com.navercorp.vtech.vodsdk.previewer.SoundTouchFilter;
import com.navercorp.vtech.vodsdk.previewer.SystemMediaClock;
import com.navercorp.vtech.vodsdk.previewer.VideoJoinFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseStoryboard implements CallbackHandler.Callback {

    /**
     * Margin kept clear of the end of the media timeline when the start position is clamped in
     * setStoryboard. It is in milliseconds, so it is multiplied by 1000 before it is compared with
     * microsecond positions.
     */
    private final static long MINIMUN_WORKING_MS = 330;
    protected final HdrMode hdrMode;

    protected OnStoryboardListener listener;
    protected final CallbackHandler playbackHandler;
    private CallbackHandler secondaryHandler;
    private final CustomInterpolatorFactory interpolatorFactory;

    protected FilterTimelineManager renderer;
    protected StoryboardClipFilterEngine clipFilterEngine;
    protected final FrameRateSelector filterRegistry = new FrameRateSelector();
    protected FilterGraph filterGraph;

    protected StoryboardModel storyboard;

    /**
     * Both positions start at -1 until setStoryboard clamps them. They are atomics so other
     * threads can read them through getPositionUs while the handler thread writes them.
     */
    private AtomicLong positionUs = new AtomicLong(-1);
    private AtomicLong seekTargetUs = new AtomicLong(-1);

    /**
     * Defaults until a 10003 message supplies width in arg1 and height in arg2 through
     * setOutputSize.
     */
    private int outputWidth = 1280, outputHeight = 720;

    /**
     * The playback handler is always created on the given looper. The secondary handler exists
     * only when a second looper is passed, so getSecondaryHandler may return null. Both handlers
     * route their messages to this object's onMessage.
     */
    public BaseStoryboard(CustomInterpolatorFactory interpolatorFactory,
                          HdrMode hdrMode,
                          Looper playbackHandlerLooper,
                          OnStoryboardListener listener,
                          Looper secondaryHandlerLooper) {
        this.interpolatorFactory = interpolatorFactory;
        this.hdrMode = hdrMode;
        playbackHandler = new CallbackHandler(playbackHandlerLooper, this);
        this.listener = listener;
        if (secondaryHandlerLooper != null) {
            this.secondaryHandler = new CallbackHandler(secondaryHandlerLooper, this);
        }
    }

    /**
     * Hook that lets subclasses adjust each clip builder before build(). The base version returns
     * the builder unchanged, and buildMovieClips uses whatever builder is returned.
     */
    public MovieClip.BaseClipBuilder decorateClip(MediaClipBaseModel clipModel, MovieClip.BaseClipBuilder builder) {
        return builder;
    }

    public void setSeekTarget(long seekTarget) {
        seekTargetUs.set(seekTarget);
    }

    /**
     * Removing the pending 10005 message ends the resume loop. The state is set first so that
     * listeners see PAUSED even if a tick was already dispatched.
     */
    public void pause() {
        setState(PlayState.PAUSED);
        playbackHandler.removeMessages(10005);
    }


    /**
     * Returns true only when the media or BGM timeline of an already loaded model changed. A first
     * load returns true only when that model carries a BGM timeline. A model with zero media clips
     * is rejected before any state is touched, and false is returned.
     */
    public boolean setStoryboard(StoryboardModel storyboard) throws PreviewException {
        System.currentTimeMillis();

        MediaTimelineModel mediaTimelineModel = storyboard.getTimelineSingleOrDefault(MediaTimelineModel.class);
        if (mediaTimelineModel.getTimelineClipSize() == 0) {
            return false;
        }

        // A structural change stops playback before anything is rebuilt, so the old sequence does
        // not keep playing against new timelines. Both checks pass false, which leaves the models'
        // update flags unconsumed here.
        if (this.storyboard != null) {
            boolean mediaTimelineChanging = hasTimelineChanged(storyboard, false);
            Boolean bgmChanging = isBgmTimelineChanged(storyboard, false);

            if (mediaTimelineChanging || (bgmChanging != null && bgmChanging)) {
                stop(false);
            }
        }

        //seekTarget 및 position 을 timline 에 맞게 , 동일 클립 내에서, 기존 position 유지
        {

            // The position is clamped into [0, scaledDuration - 330 ms]. With a scaled duration of
            // 10000 ms and a position of 12,000,000 us, min gives 9,670,000 us. The initial -1
            // becomes 0.
            long startSeek = Math.max(0, Math.min(getPositionUs(), (mediaTimelineModel.getScaledDuration() - MINIMUN_WORKING_MS) * 1000));
            setPositionUs(startSeek);
            setSeekTarget(startSeek);
        }

        StoryboardModel old = this.storyboard;

        boolean mediaTimelineChanged = false;
        boolean bgmModelChanged = false;

        // On the first load the graph is built before the apply calls. hasTimelineChanged returns
        // false while this.storyboard is null, so applyMediaTimelineChange only consumes update
        // flags, and mediaTimelineChanged stays false.
        if (old == null) {
            buildGraph(storyboard);
            applyMediaTimelineChange(storyboard);
            applyBgmModel(storyboard);
        } else {
            mediaTimelineChanged = applyMediaTimelineChange(storyboard);
            bgmModelChanged = applyBgmModel(storyboard);
            // When only the video sequence changed, the audio sequence is rebuilt anyway, because
            // buildAudioClips sizes its trailing silence from the new audioEngine duration. When
            // the BGM also changed, applyBgmModel has already rebuilt it.
            if (mediaTimelineChanged && !bgmModelChanged) {
                applyAudioSequence(storyboard, getPositionUs());
            }

        }

        if (renderer != null) {
            renderer.setStoryboard(storyboard);
            // After a timeline change the final seek below repositions everything, so the renderer
            // redraws the current frame only when the clips stayed the same.
            if (!mediaTimelineChanged) {
                renderer.updateFrame(getPositionUs(), false);
            }
        }

        if (clipFilterEngine != null) {
            clipFilterEngine.setStoryboard(storyboard);
            // New clips invalidate crop state. Otherwise the engine is re-seeked to the kept
            // position.
            if (mediaTimelineChanged) {
                clipFilterEngine.resetCropState();
            } else {
                clipFilterEngine.seek(getPositionUs());
            }
        }

        // The new model is stored only after the comparisons and apply steps, because
        // hasTimelineChanged and isBgmTimelineChanged read this.storyboard as the old model.
        this.storyboard = storyboard;

        if (old == null) {
            if (listener != null) {
                // Durations are converted from model milliseconds to microseconds. The first form
                // is the raw duration and the second is the speed-scaled one.
                listener.onMediaTimelineLoaded(mediaTimelineModel.getDuration() * 1000L, mediaTimelineModel.getScaledDuration() * 1000l);
            }
        } else if (mediaTimelineChanged) {
            if (listener != null) {
                listener.onMediaTimelineChanged(mediaTimelineModel.getDuration() * 1000L, mediaTimelineModel.getScaledDuration() * 1000l);
            }
        }

        // One seek to the clamped position flushes the graph and moves both audio sources onto the
        // rebuilt sequences.
        if (bgmModelChanged || mediaTimelineChanged) {
            seek(getPositionUs(), false);
        }

        System.currentTimeMillis();
        return bgmModelChanged || mediaTimelineChanged;
    }

    public long getPositionUs() {
        return positionUs.get();
    }

    /**
     * Reached through message 10013. The COMPLETED state is set before the listener hears about
     * the end of stream.
     */
    private void onEndOfStream() {
        stop(true);
        if (listener != null) {
            listener.onEOSReceived();
        }
    }

    public CallbackHandler getPlaybackHandler() {
        return this.playbackHandler;
    }

    public CallbackHandler getSecondaryHandler() {
        return this.secondaryHandler;
    }

    public enum PlayState {
        STOPPED,
        PLAYING,
        PAUSED,
        COMPLETED,
        RELEASED,
        CANCELED,
    }

    /**
     * Public and written only through setState within this class, so each change is reported to
     * the listener.
     */
    public PlayState state = PlayState.STOPPED;

    private void removeCustomFilter(CustomFilter filter) {
        if (this.renderer != null) {
            this.renderer.removeCustomFilter(filter);
        }
    }

    /**
     * Tears down the renderer, then the clip filter engine, then the graph. An exception from
     * shutdownFilters is printed, and the graph reference is still dropped. With cancel true the
     * listener receives CANCELED and then RELEASED. onMessage ignores every message after this.
     */
    public void release(boolean cancel) {
        if (renderer != null) {
            renderer.clearTimelines();
            renderer = null;
        }

        if (clipFilterEngine != null) {
            clipFilterEngine.onStop();
            clipFilterEngine = null;
        }

        if (filterGraph != null) {
            try {
                filterGraph.shutdownFilters();
            } catch (Exception e) {
                e.printStackTrace();
            }
            filterGraph = null;
        }

        if (cancel) {
            setState(PlayState.CANCELED);
        }
        setState(PlayState.RELEASED);
    }

    private void addCustomFilter(CustomFilter filter) {
        if (this.renderer != null) {
            this.renderer.addCustomFilter(filter);
        }
    }

    private void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * Passing true lets hasTimelineChanged consume the model's property-updated flag when the
     * clips are unchanged. The property flag is consumed on both paths.
     */
    private boolean applyMediaTimelineChange(StoryboardModel newModel) {
        MediaTimelineModel mediaTimelineModel = newModel.getTimelineSingleOrDefault(MediaTimelineModel.class);
        if (hasTimelineChanged(newModel, true)) {
            applyVideoSequence(newModel, getPositionUs());
            consumeMediaTimelineUpdate(mediaTimelineModel, true);
            return true;
        }

        consumeMediaTimelineUpdate(mediaTimelineModel, true);
        return false;
    }

    /**
     * The tri-state result from isBgmTimelineChanged works like this. null (no BGM before or
     * after) changes nothing. false consumes the BGM model's update flag without a rebuild. true
     * consumes the flag and rebuilds the audio sequence at the current position.
     */
    private boolean applyBgmModel(StoryboardModel newModel) {
        Boolean valid = isBgmTimelineChanged(newModel, true);

        //무의 미한 변화량
        if (valid == null) {
            return false;
        }

        BGMClipTimelineModel model  = newModel.getTimelineSingleOrDefault(BGMClipTimelineModel.class);
        if (model != null) {
            consumeBgmUpdate(model, true);
        }

        if (valid) {
            applyAudioSequence(newModel, getPositionUs());
            return true;
        }

        return false;
    }

    /**
     * Builds one MovieClip per media clip in sorted order. Video clips keep their padding start,
     * speed and reverse mode, and image clips get only a duration. Model times in milliseconds are
     * multiplied by 1000.
     */
    public MovieClip[] buildMovieClips(StoryboardModel newModel) {
        MediaTimelineModel mediaTimelineModel = newModel.getTimelineSingleOrDefault(MediaTimelineModel.class);
        MovieClip[] clips = new MovieClip[mediaTimelineModel.getTimelineClipSize()];

        for (int i = 0; i < mediaTimelineModel.getTimelineClipSize(); i++) {

            MediaClipBaseModel clipModel = mediaTimelineModel.getSortedTimelineClip(i);

            Transition transition = null;

            // The transition type follows the model's class. Swipe additionally carries a
            // direction, and any other or absent transition model leaves the clip without a
            // transition.
            if (clipModel.getClipTransitionModel() instanceof ClipTransitionSwipeModel) {
                transition = new SimpleTransition(clipModel.getClipTransitionModel().getDuration() * 1000L,
                        createInterpolator(clipModel.getClipTransitionModel().getInterpolatorModel()), ((ClipTransitionSwipeModel) clipModel.getClipTransitionModel()).getDirection());
            } else if (clipModel.getClipTransitionModel() instanceof ClipTransitionDissolveModel) {
                transition = new DissolveTransition(clipModel.getClipTransitionModel().getDuration() * 1000L,
                        createInterpolator(clipModel.getClipTransitionModel().getInterpolatorModel()));
            } else if (clipModel.getClipTransitionModel() instanceof ClipTransitionFadeModel) {
                transition = new FadeTransition(clipModel.getClipTransitionModel().getDuration() * 1000L,
                        createInterpolator(clipModel.getClipTransitionModel().getInterpolatorModel()));
            }

            // The sorted index is mixed into the media file hash. The same file used at two
            // positions therefore yields two distinct entries.
            int clipIndex = mediaTimelineModel.getSortedTimelineClipIndex(clipModel);
            MovieClip.BaseClipBuilder clipBuilder = null;
            if (clipModel instanceof VideoMediaClipModel) {

                VideoMediaClipModel videoClip = (VideoMediaClipModel) clipModel;

                MovieClip.ClipBuilder clipBuilder__ = new MovieClip.ClipBuilder(
                        clipModel.getImmutableUUID().toString(),
                        clipModel.getMediaPathUri(), clipModel.generateMediaFileWithClipIndexHash(clipIndex))
                        .setVolumePercentage(100)
                        .setStartTime(videoClip.getPaddingStartTime() * 1000L)
                        .setSpeed(videoClip.getPlayRatio())
                        .setReversed(videoClip.getReverseMode());

                clipBuilder = clipBuilder__;

                // Preview always plays clip audio at 100 percent; only the export storyboards
                // apply the model volume. The BGM volume in buildAudioClips follows the same
                // rule.
                if (this instanceof ExportStoryboard || this instanceof ExportStoryboardEngine) {
                    clipBuilder__.setVolumePercentage(videoClip.getVolume());
                }

            } else if (clipModel instanceof ImageMediaClipModel) {
                clipBuilder = new ImageClip.ImageClipBuilder(
                        clipModel.getImmutableUUID().toString(),
                        clipModel.getMediaPathUri(), clipModel.generateMediaFileWithClipIndexHash(clipIndex));
            }
            // Duration is set on the common base builder, so it applies to video and image clips
            // alike.
            clipBuilder.setDuration(clipModel.getDuration() * 1000L);

            // The decorated builder, not the original, is the one that is built and that receives
            // the transition.
            MovieClip.BaseClipBuilder decorated = decorateClip(clipModel, clipBuilder);
            if (transition != null) {
                decorated.setTransition(transition);
            }
            clips[i] = decorated.build();
        }
        return clips;
    }

    private void applyVideoSequence(StoryboardModel newModel, long seekPositionUs) {
        MovieClip[] clips = buildMovieClips(newModel);
        // One Timeline instance is handed to the audio engine, the join filter and both
        // frame-rate filters, so they all index the same clips.
        Timeline clipTimeline = Timeline.create(clips);

        // The audio source is seeked on the new timeline at the given position, whereas the other
        // three filters only swap their time source.
        audioEngine.seekTo(clipTimeline, seekPositionUs);
        videoEngine.setSource(clipTimeline);
        frameBufferA.setTimeSource(clipTimeline);
        frameBufferB.setTimeSource(clipTimeline);
    }

    /**
     * Starts the playback loop by posting the first 10005 tick, which onMessage turns into resume.
     */
    private void play() {
        setState(PlayState.PLAYING);
        playbackHandler.sendEmptyMessage(10005);
    }

    /**
     * Returns a gapless list of audio clips that covers the whole video duration. Without BGM
     * clips this is a single silent clip of audioEngine's duration. Otherwise silent fillers cover
     * the gap before the first clip, the gaps between clips and the tail. For example, clips at
     * 0–2000 ms and 3000–5000 ms over an 8 s video yield clip, 1 s silence, clip, then 3 s
     * silence.
     */
    private AudioClip[] buildAudioClips(StoryboardModel nextModel) {
        BGMClipTimelineModel bgmModel = nextModel.getTimelineSingleOrDefault(BGMClipTimelineModel.class);

        // audioEngine must already exist, so buildGraph calls this only after building it.
        if (bgmModel == null || bgmModel.getTimelineClipSize() == 0) {
            List<AudioClip> clips = new ArrayList<>();
            AudioClip clip = AudioClip.createSilent(audioEngine.getDuration());
            clips.add(clip);

            return clips.toArray(new AudioClip[0]);
        }

        List<AudioClip> clips = new ArrayList<>();
        BGMClipModel prevClipModel = null;
        for (int i = 0; i < bgmModel.getTimelineClipSize(); i++) {
            BGMClipModel bgmClip = bgmModel.getSortedTimelineClip(i);
            if (prevClipModel == null) {
                if (bgmClip.getStartTime() > 0) {
                    AudioClip fillClip = AudioClip.createSilent(bgmClip.getStartTime() * 1000L);
                    clips.add(fillClip);
                }
            } else {
                // Overlapping clips give a negative gap, and then no filler is inserted.
                long invalidRangeDuration = bgmClip.getStartTime() - prevClipModel.getEndTime();
                if (invalidRangeDuration > 0) {
                    AudioClip fillClip = AudioClip.createSilent(invalidRangeDuration * 1000L);
                    clips.add(fillClip);
                }
            }

            // Only the export subclasses use the model's BGM volume. Preview keeps 100.
            int volume = 100;
            if (this instanceof ExportStoryboard || this instanceof ExportStoryboardEngine) {
                volume = bgmClip.getVolume();
            }
            int index = bgmModel.getSortedTimelineClipIndex(bgmClip);
            AudioClip clip;
            // The two constructors differ only by the fade-in and fade-out durations, which are
            // also converted to microseconds.
            if (bgmClip.getUseFadeInOut()) {
                clip = new AudioClip(bgmClip.getMediaPathUri(), bgmClip.generateMediaFileWithClipIndexHash(index), bgmClip.getImmutableUUID().toString(), bgmClip.getStartOffset() * 1000L, bgmClip.getDuration() * 1000L, 1.0f, volume,
                        bgmClip.getFadeInDuration() * 1000L, bgmClip.getFadeOutDuration() * 1000L);
            } else {
                clip = new AudioClip(bgmClip.getMediaPathUri(), bgmClip.generateMediaFileWithClipIndexHash(index), bgmClip.getImmutableUUID().toString(), bgmClip.getStartOffset() * 1000L, bgmClip.getDuration() * 1000L, 1.0f, volume);
            }
            clips.add(clip);
            prevClipModel = bgmClip;
        }

        // prevClipModel is non-null here, because the loop ran at least once. The end time is
        // converted to microseconds before it is compared with the engine's duration, and the
        // filler length is passed without further scaling.
        long workingDuration = audioEngine.getDuration();

        long invalidRangeDuration = workingDuration - (prevClipModel.getEndTime() * 1000L);
        if (invalidRangeDuration > 0) {
            AudioClip fillClip = AudioClip.createSilent(invalidRangeDuration);
            clips.add(fillClip);
        }

        return clips.toArray(new AudioClip[0]);
    }

    /**
     * Every state change, including repeated identical states, is reported to the listener.
     */
    private void setState(PlayState state) {
        this.state = state;
        if (listener != null) {
            listener.onRenderStateChanged(state);
        }
    }


    /**
     * Each tick removes any duplicate 10005, reposts it with no delay and runs one round of graph
     * processing. The loop therefore continues while the state is not STOPPED or PAUSED and no
     * call removes the message.
     */
    public void resume() throws PreviewException {
        if (state == PlayState.STOPPED || state == PlayState.PAUSED) {
            return;
        }

        this.playbackHandler.removeMessages(10005);
        playbackHandler.sendEmptyMessageDelayed(10005, 0);
        filterGraph.processChains();
    }

    /**
     * Replaces the BGM sequence on the audio clip source and starts it at the given position.
     */
    private void applyAudioSequence(StoryboardModel newModel, long startPositionUs) {
        AudioClip[] clips = buildAudioClips(newModel);
        SegmentTimeline timeline = new SegmentTimeline(Arrays.asList(clips));
        clipSequencer.setTimeline(timeline, startPositionUs);
    }

    /**
     * Runs on the playback handler's looper. After release, every message is dropped. Any
     * exception from a handler is printed and passed to the listener's onException instead of
     * propagating to the looper.
     */
    @Override
    public void onMessage(Message msg) {
        try {
            if (state == PlayState.RELEASED) {
                return;
            }

            switch (msg.what) {
                case 10017: {
                    addCustomFilter((CustomFilter) msg.obj);
                    break;
                }

                case 10016: {
                    removeCustomFilter((CustomFilter) msg.obj);
                    break;
                }

                case 10003: {
                    setOutputSize(msg.arg1, msg.arg2);
                    break;
                }

                case 10005: {
                    resume();
                    break;
                }

                case 10013: {
                    onEndOfStream();
                    break;
                }

                case 10004: {
                    release((Boolean) msg.obj);
                    break;
                }

                case 10001: {
                    setStoryboard((StoryboardModel) msg.obj);
                    break;
                }

                // Messages 10010 and 10009 carry a List of [Long position in us, Boolean exact]
                // and are handled identically.
                case 10010: {
                    List args = (List) msg.obj;
                    long processTimeUs = (Long) args.get(0);
                    boolean exact = (Boolean) args.get(1);
                    seek(processTimeUs, exact);
                    break;
                }

                case 10009: {
                    List args = (List) msg.obj;
                    long processTimeUs = (Long) args.get(0);
                    boolean exact = (Boolean) args.get(1);
                    seek(processTimeUs, exact);
                    break;
                }

                case 10008: {
                    stop(false);
                    break;
                }

                case 10007: {
                    play();
                    break;
                }

                case 10006: {
                    pause();
                    break;
                }

                // Position reports posted by postSeekMessage.
                case 10015: {
                    handleSeekMessage((PositionMessage) msg.obj);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyException(e);
        }
    }

    /**
     * true marks natural completion (COMPLETED) and false a user stop (STOPPED). Either way the
     * pending tick is removed.
     */
    public void stop(boolean completePlayback) {
        if (completePlayback) {
            setState(PlayState.COMPLETED);
        } else {
            setState(PlayState.STOPPED);
        }
        this.playbackHandler.removeMessages(10005);
    }

    /**
     * Immediate reports move the current position and go to onCurrentPositionUs. Others only
     * record the seek target and go to onCurrentPositionUsUpStreamOrder. A non-immediate report of
     * exactly 0 is dropped.
     */
    public void handleSeekMessage(PositionMessage message) {
        long seekPositionUs = message.positionUs;
        if (seekPositionUs == 0 && !message.immediate) {
            return;
        }
        if (message.immediate) {
            setPositionUs(seekPositionUs);
            if (listener != null) {
                listener.onCurrentPositionUs(message.positionUs);
            }
        } else {
            setSeekTarget(seekPositionUs);
            if (listener != null) {
                listener.onCurrentPositionUsUpStreamOrder(message.positionUs);
            }
        }

        System.currentTimeMillis();
    }

    private void notifyException(Exception e) {
        if (listener != null) {
            listener.onException(e);
        }
    }

    public void setPositionUs(long currentPositionUs) {
        positionUs.set(currentPositionUs);
    }

    /**
     * Drops the pending tick, flushes the graph, then moves both audio sources before the position
     * is updated and the listener is told. filterGraph must be non-null, so this needs buildGraph
     * to have run.
     */
    public void seek(long seekPositionUs, boolean immediate) throws PreviewException {
        playbackHandler.removeMessages(10005);

        filterGraph.flush();
        if (audioEngine != null) {
            audioEngine.setPosition(seekPositionUs, 2);
        }
        if (clipSequencer != null) {
            clipSequencer.seekTimeline(seekPositionUs, 2);
        }

        setPositionUs(seekPositionUs);

        if (listener != null) {
            listener.onSeekCompletion(seekPositionUs, immediate);
        }
    }

    /**
     * Immutable pair read by handleSeekMessage. It is an inner class, so instances are created
     * through a BaseStoryboard instance.
     */
    public class PositionMessage {
        public PositionMessage(long positionUs, boolean immediate) {
            this.positionUs = positionUs;
            this.immediate = immediate;
        }

        final long positionUs;
        final boolean immediate;
    }

    /**
     * Sent to the front of the queue, so a position report is handled before any messages already
     * waiting.
     */
    public void postSeekMessage(PositionMessage message) {
        if (playbackHandler != null) {
            playbackHandler.sendMessageAtFrontOfQueue(playbackHandler.obtainMessage(10015, message));
        }
    }

    /**
     * Returns true when the clip count differs, or when any sorted clip has a different UUID or
     * differs in properties other than "mVolume" and "mClipFilterModel". Volume or filter edits
     * therefore never rebuild the sequence. It returns false when there is no current model.
     */
    private boolean hasTimelineChanged(StoryboardModel nextModel, boolean registerFlag) {
        try {
            if (storyboard == null) {
                return false;
            }

            MediaTimelineModel newMediaModel = nextModel.getTimelineSingleOrDefault(MediaTimelineModel.class);
            MediaTimelineModel oldMediaModel = storyboard.getTimelineSingleOrDefault(MediaTimelineModel.class);

            if (oldMediaModel != null) {
                if (oldMediaModel.getTimelineClipSize() != newMediaModel.getTimelineClipSize()) {
                    return true;
                } else {
                    int i = 0;
                    // Old and new lists have the same size here, so index i stays within the new
                    // timeline.
                    for (TimelineClipBaseModel oldClipModel : oldMediaModel.getSortedTimelineClipsAll()) {
                        MediaClipBaseModel newClip = (MediaClipBaseModel) newMediaModel.getSortedTimelineClip(i);
                        if (oldClipModel.getImmutableUUID().compareTo(newClip.getImmutableUUID()) != 0) {
                            return true;
                        }

                        if (!oldClipModel.equalsModelProperties(newClip,
                                Arrays.asList("mVolume", "mClipFilterModel"), false)) {
                            return true;
                        }
                        i++;
                    }
                }
            }

            // The flag is consumed only when no change was found. A detected change leaves it for
            // applyMediaTimelineChange.
            if (registerFlag) {
                newMediaModel.consumeModelPropertyUpdated();
            }

            return false;
        } catch (Throwable t) {
            // Any checked exception from the comparison is rethrown unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns null when neither the old nor the new model has a BGM timeline, true when one
     * appears, disappears or differs outside "mVolume", and false when they match. On the first
     * load it returns true if the new model has BGM and null otherwise. A failed comparison counts
     * as changed. registerFlag does not affect the result.
     */
    private Boolean isBgmTimelineChanged(StoryboardModel nextModel, boolean registerFlag) {
        BGMClipTimelineModel newBgmTimelineModel = nextModel.getTimelineSingleOrDefault(BGMClipTimelineModel.class);

        if (storyboard == null) {
            if (newBgmTimelineModel != null) {
                return true;
            } else {
                return null;
            }
        }

        BGMClipTimelineModel oldBgmTimelineModel = storyboard.getTimelineSingleOrDefault(BGMClipTimelineModel.class);

        if (oldBgmTimelineModel == null && newBgmTimelineModel == null) {
            return null;
        }

        if (oldBgmTimelineModel != null && newBgmTimelineModel == null) {
            return true;
        }

        if (oldBgmTimelineModel == null && newBgmTimelineModel != null) {
            return true;
        }

        if (oldBgmTimelineModel != null) {
            try {
                if (!oldBgmTimelineModel.equalsModelProperties(newBgmTimelineModel,
                        Arrays.asList("mVolume"), true)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            return false;
        }

        return true;
    }

    public void consumeBgmUpdate(BGMClipTimelineModel bgmTimelineModel, boolean registerFlag) {
        bgmTimelineModel.consumePropertyUpdated();
    }

    public void consumeMediaTimelineUpdate(MediaTimelineModel mediaTimelineModel, boolean registerFlag) {
        mediaTimelineModel.consumePropertyUpdated();
    }

    /**
     * Called by buildGraph after the FilterGraph and clock exist and before any clip filter is
     * created, with the same Timeline later shared by the video filters.
     */
    public abstract void configureGraph(StoryboardModel model, Timeline sequence, RuntimeCapabilities caps);

    /**
     * Called after all filters are added to the graph and before the graph starts. A
     * PreviewException aborts buildGraph before start.
     */
    public abstract void preparePipeline() throws PreviewException;

    public abstract void startGraph();


    /**
     * The order matters. configureGraph runs first, then the video filters built on the shared
     * sequence, and only then the audio clips, because buildAudioClips reads audioEngine's
     * duration. Filters are registered before preparePipeline, and startGraph runs after the graph
     * has started.
     */
    public void buildGraph(StoryboardModel storyboard) throws PreviewException {
        RuntimeCapabilities caps = RuntimeCapabilityProbe.INSTANCE.getRuntimeCapabilities();
        filterGraph = new FilterGraph();

        this.pipelineState = new SystemMediaClock();

        MovieClip[] clips = buildMovieClips(storyboard);
        Timeline sequence = Timeline.create(clips);

        configureGraph(storyboard, sequence, caps);

        MediaTimelineModel mediaTimelineModel = storyboard.getTimelineSingleOrDefault(MediaTimelineModel.class);

        storyboard.getEncodingModel().getEncodingAudioChannels();

        // The filter registry passed here is the same FrameRateSelector instance for the whole
        // lifetime of this object.
        this.audioEngine = (new MultiClipSource.Builder(sequence, caps))
                .setRateSelector(this.filterRegistry)
                .setHdrMode(hdrMode)
                .build();
        this.videoEngine = new VideoJoinFilter(sequence, caps);

        this.frameBufferA = new MultiClipGLVideoFramerateFilter(30, caps, sequence);
        this.frameBufferB = new MultiClipGLVideoFramerateFilter(30, caps, sequence);

        this.audioBufferA = new AudioConvertFilter(storyboard.getEncodingModel().getEncodingAudioSampleRate(), 2);
        this.audioBufferB = new AudioConvertFilter(storyboard.getEncodingModel().getEncodingAudioSampleRate(), 2);

        this.audioSourceA = new AudioSyncFilter();
        this.audioSourceB = new AudioSyncFilter();

        this.videoSourceA = new SoundTouchFilter();
        this.videoSourceB = new SoundTouchFilter();

        this.videoBufferA = new FixedBufferAudioFilter();
        this.videoBufferB = new FixedBufferAudioFilter();

        AudioClip[] audioClips = buildAudioClips(storyboard);

        SegmentTimeline audioClipSequence = new SegmentTimeline(Arrays.asList(audioClips));
        this.clipSequencer = new MultiClipAudioSource(audioClipSequence);

        this.audioBufferC = new AudioConvertFilter(storyboard.getEncodingModel().getEncodingAudioSampleRate(), 2);
        this.audioSourceC = new AudioSyncFilter();

        this.finalVideoSource = new SoundTouchFilter();
        this.finalVideoBuffer = new FixedBufferAudioFilter();

        // Clears the media model's update flag so that the first setStoryboard comparison starts
        // clean.
        mediaTimelineModel.consumeModelPropertyUpdated();

        filterGraph.addFilters(this.audioEngine, this.frameBufferA, this.frameBufferB, this.videoEngine, this.audioBufferA, this.audioBufferB, this.audioSourceA, this.audioSourceB, this.videoSourceA, this.videoSourceB, this.videoBufferA, this.videoBufferB, this.clipSequencer, this.audioBufferC, this.audioSourceC, this.finalVideoSource, this.finalVideoBuffer);

        preparePipeline();

        this.filterGraph.start();
        startGraph();
    }


    /**
     * Maps each interpolator model to the platform class using the model's first argument.
     * AnticipateOvershoot accepts one or two arguments. Any other argument count, a null model, an
     * unknown type or a failing custom factory falls back to LinearInterpolator.
     */
    public Interpolator createInterpolator(InterpolatorBaseModel interpolatorBaseModel) {
        if (interpolatorBaseModel instanceof OvershootInterpolatorModel) {
            return new OvershootInterpolator(interpolatorBaseModel.getArgs()[0].getFloatValue());
        }
        if (interpolatorBaseModel instanceof DecelerateInterpolatorModel) {
            return new DecelerateInterpolator(interpolatorBaseModel.getArgs()[0].getFloatValue());
        }
        if (interpolatorBaseModel instanceof CycleInterpolatorModel) {
            return new CycleInterpolator(interpolatorBaseModel.getArgs()[0].getFloatValue());
        }
        if (interpolatorBaseModel instanceof BounceInterpolatorModel) {
            return new BounceInterpolator();
        }
        if (interpolatorBaseModel instanceof AnticipateOvershootInterpolatorModel) {
            InterpolatorValueModel[] valueModels = interpolatorBaseModel.getArgs();
            int length = valueModels.length;
            if (length == 1) {
                return new AnticipateOvershootInterpolator(valueModels[0].getFloatValue());
            } else if (length == 2) {
                return new AnticipateOvershootInterpolator(valueModels[0].getFloatValue(), valueModels[1].getFloatValue());
            }
        }
        if (interpolatorBaseModel instanceof AnticipateInterpolatorModel) {
            return new AnticipateInterpolator(interpolatorBaseModel.getArgs()[0].getFloatValue());
        }
        if (interpolatorBaseModel instanceof AccelerateInterpolatorModel) {
            return new AccelerateInterpolator(interpolatorBaseModel.getArgs()[0].getFloatValue());
        }
        // Custom interpolators come from the injected factory. Its exceptions are printed and the
        // fallback is used.
        try {
            if (interpolatorBaseModel instanceof CustomInterpolatorModel) {
                return createCustomInterpolator((CustomInterpolatorModel) interpolatorBaseModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LinearInterpolator();
    }

    private Interpolator createCustomInterpolator(CustomInterpolatorModel interpolatorModel) throws Exception {
        return interpolatorFactory.create(interpolatorModel);
    }

    // rethrows a checked exception from the model comparison without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast is unchecked and the original Throwable leaves this
        // method unchanged. The RuntimeException return type only lets callers write a throw
        // statement.
        throw (T) thrown;
    }

    /**
     * Every filter below is created in buildGraph and added to the single FilterGraph, and all of
     * them stay null until buildGraph runs.
     */
    protected FixedBufferAudioFilter finalVideoBuffer;
    protected SoundTouchFilter finalVideoSource;
    protected FixedBufferAudioFilter videoBufferA;
    protected FixedBufferAudioFilter videoBufferB;
    protected VideoJoinFilter videoEngine;
    protected MultiClipGLVideoFramerateFilter frameBufferA;
    protected MultiClipGLVideoFramerateFilter frameBufferB;
    protected SoundTouchFilter videoSourceA;
    protected SoundTouchFilter videoSourceB;
    protected AudioConvertFilter audioBufferA;
    protected AudioConvertFilter audioBufferB;

    protected AudioConvertFilter audioBufferC;
    protected AudioSyncFilter audioSourceA;
    protected AudioSyncFilter audioSourceB;
    protected AudioSyncFilter audioSourceC;
    /**
     * Its duration sizes the audio sequence, and seek repositions it together with clipSequencer.
     */
    protected MultiClipSource audioEngine;
    /**
     * Holds the BGM SegmentTimeline. applyAudioSequence replaces it and seek moves it.
     */
    protected MultiClipAudioSource clipSequencer;

    /**
     * Created fresh on each buildGraph.
     */
    protected SystemMediaClock pipelineState;

}
