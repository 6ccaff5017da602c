/*
 * Previews a filter clip by picking a touch or background filter from the clip's resource JSON and
 * driving it either from live input events or from the playback position. prepare parses the
 * resource and attaches the first filter, and bindFilter then installs an animation-finish
 * listener that depends on the visible flag. The same flag splits the two input paths: onEvent
 * acts only when visible, and onPlaybackPosition acts only when not visible. When visible, a
 * qualifying event sets pending under lock4 and asks the listener to change time and seek; pending
 * is cleared, and listener.onStart called, when the animation finishes or the filter is delivered.
 * When hidden, each playback position at or after the clip start replays the recorded motion
 * events or re-anchors the background animation.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.TouchFilterClipModel;
import com.navercorp.vtech.vodsdk.editor.models.data.EventData;
import com.navercorp.vtech.vodsdk.editor.models.data.MotionEventData;
import com.navercorp.vtech.vodsdk.filter.background.BackgroundFilter;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.filter.parser.FilterParser;
import com.navercorp.vtech.vodsdk.filter.touch.TouchFilter;
import com.navercorp.vtech.vodsdk.storyboard.OnStoryboardListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter Clip Controller class.
 */
public class FilterClipPreviewer extends FilterClipController {
    /**
     * Set by onEvent when an interaction starts and cleared by onPreviewFinished, both under
     * lock4, so the background reset and the time-change callback fire once per pending period.
     */
    private boolean pending = false;
    /**
     * Reused buffer of pooled touch events, rebuilt on each hidden playback update; it is cleared
     * before refilling so events from an earlier call are not queued twice.
     */
    private final List motionEvents = new ArrayList();

    /**
     * Constructor of {@link FilterClipPreviewer}.
     * @param doodleStyleHolder {@link DoodleStyleHolder}
     * @param effectLayerHolder {@link EffectLayerHolder}
     * @param filterClipBaseModel {@link FilterClipBaseModel}
     * @param listener {@link OnStoryboardListener}
     */
    public FilterClipPreviewer(DoodleStyleHolder doodleStyleHolder, EffectLayerHolder effectLayerHolder, FilterClipBaseModel filterClipBaseModel, boolean dynamicMode, boolean visible, OnStoryboardListener listener) {
        super(doodleStyleHolder, effectLayerHolder, filterClipBaseModel, dynamicMode, visible, listener);
    }

    /**
     * Animation-finish listener of a hidden touch filter; clearing seeking lets the next seeking
     * update queue the events again.
     */
    private void clearSeekFlag() {
        seeking = false;
    }

    /**
     * Animation-finish listener of a hidden background filter; it resets the same seeking flag as
     * clearSeekFlag.
     */
    private void clearSkipFlag() {
        seeking = false;
    }

    @Override
    public void prepare(EffectLayerHolder layerHolder) {
        // Only the first parsed filter is used, so an empty list makes get(0) throw; the clip
        // model must also be a TouchFilterClipModel or the cast in getClipModel2 throws.
        List filters = FilterParser.parsingFromUri(getClipModel2().getResourceJsonPathUri());

        Filter filterObject = (Filter) filters.get(0);
        
        // mode is read by bindFilter, onPlaybackPosition and onEvent to choose which control cast
        // to use; any filter that is not a TouchFilter is treated as a background filter.
        if (filterObject instanceof TouchFilter) {
            mode = FilterKind.Touch;
        } else {
            mode = FilterKind.Background;
        }

        attachFilter(layerHolder, filterObject);
    }

    @Override
    public void applyPendingUpdates() {
        super.applyPendingUpdates();
    }

    /**
     * Unchecked cast, valid only when mode is Background.
     */
    private BackgroundFilter.BackgroundFilterControl getBackgroundFilter() {
        return (BackgroundFilter.BackgroundFilterControl) this.filterControl;
    }

    /**
     * Every caller assumes a TouchFilterClipModel, in background mode as well.
     */
    private TouchFilterClipModel getClipModel2() {
        return (TouchFilterClipModel) this.clipModel;
    }

    /**
     * Unchecked cast, valid only when mode is Touch.
     */
    private TouchFilter.WeakFilterControl getTouchFilter() {
        return (TouchFilter.WeakFilterControl) this.filterControl;
    }

    /**
     * pending is tested and cleared under lock4 and the listener is called outside it, so onStart
     * runs once per pending period even when both the animation-finish callback and deliverFilter
     * reach this method.
     */
    private void onPreviewFinished() {
        synchronized (lock4) {
            if (!this.pending) {
                return;
            }

            this.pending = false;
        }

        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public void deliverFilter(EffectLayerHolder layerHolder) {
        super.deliverFilter(layerHolder);

        // Delivering the filter also ends a pending preview, so onStart is reported even if the
        // animation never signals its end.
        onPreviewFinished();
    }

    @Override
    public void bindFilter(Filter filter, IFilterControl filterControl) {
        super.bindFilter(filter, filterControl);

        // Visible clips treat the end of the animation as the end of the preview; hidden clips
        // only reset seeking so a later seek can replay the clip.
        switch (mode) {
            case Touch:
                if (visible) {
                    getTouchFilter().setAnimationFinishListener(() -> {
                        FilterClipPreviewer.this.onPreviewFinished();
                    });
                } else {
                    getTouchFilter().setAnimationFinishListener(() -> {
                        FilterClipPreviewer.this.clearSeekFlag();
                    });
                    // A hidden touch filter is also disabled; the background branch has no such
                    // step.
                    getTouchFilter().setEnabledFlag(false);
                }
                break;
            case Background:
                if (visible) {
                    getBackgroundFilter().setAnimationFinishListener(() -> {
                        FilterClipPreviewer.this.onPreviewFinished();
                    });
                } else {
                    getBackgroundFilter().setAnimationFinishListener(() -> {
                        FilterClipPreviewer.this.clearSkipFlag();
                    });
                }
                break;
        }
    }

    /**
     * True after a seeking update has queued the animation; later seeking updates are skipped
     * until an animation-finish listener clears it, while non-seeking updates neither read nor
     * clear it.
     */
    private boolean seeking = false;

    @Override
    public void onPlaybackPosition(long ptsUs, boolean seeking) {
        long startUs;

        if (this.visible || this.filterControl == null) {
            return;
        }

        // Example: seeking through three positions queues the animation only on the first, until
        // the animation finishes.
        if (seeking && this.seeking) {
            return;
        }

        // getStartTime is scaled by 1000 to match ptsUs, e.g. 2500 becomes 2,500,000, and earlier
        // positions leave the filter untouched.
        startUs = this.getClipModel2().getStartTime() * 1000L;
        if (ptsUs < startUs) {
            return;
        }

        switch (this.mode) {
            case Background:
                // The background animation is anchored at the clip start on each qualifying
                // update, not at ptsUs.
                getBackgroundFilter().updateAnimation(1, startUs);
                break;
            case Touch:
                List<MotionEventData> motionEventDataAll = this.getClipModel2().getMotionEventDataAll();
                // With a null or empty recording nothing is cleared or queued, so the filter keeps
                // its current state.
                if (motionEventDataAll != null && motionEventDataAll.size() != 0) {
                    this.motionEvents.clear();
                    for (MotionEventData x : motionEventDataAll) {
                        // Both time arguments are the recorded pts divided by 1000, e.g. 1,500,000
                        // becomes 1500.
                        this.motionEvents.add(PooledTouchEvent.obtainFromAction( x.getPtsUs() / 1000L,
                                                                                 x.getPtsUs() / 1000L,
                                                                                 PooledTouchEvent.TouchAction.fromValue( x.getAction() ),
                                                                                 x.getX(),
                                                                                 x.getY() ));
                    }

                    // Clearing first keeps an earlier replay from mixing with the requeued set,
                    // which is anchored at startUs.
                    getTouchFilter().requestClear();
                    getTouchFilter().queueTouchEvents(startUs, this.motionEvents);
                }
                break;
        }

        // Only seeking updates set the flag; normal playback requeues on every position at or
        // after the start.
        if (seeking) {
            this.seeking = true;
        }
    }

    @Override
    public void onEvent(EventData event) {
        // Touch events are only handled while visible.
        if (!this.visible) {
            return;
        }

        // Same lock as onPreviewFinished, so a start and a finish cannot interleave on pending.
        synchronized (lock4) {
            MotionEventData eventData = event.getMotionEventData();
            // Only actions 0 and 5 start a preview; any other action is ignored.
            if (eventData.getAction() == 0 || eventData.getAction() == 5) {
                if (!this.pending) {
                    this.pending = true;

                    // Background restarts the animation at the event's pts and reports the
                    // animation duration times 1000 as both the new time and the seek target.
                    switch (this.mode) {
                        case Background:
                            getBackgroundFilter().resetAnimation();
                            getBackgroundFilter().updateAnimation(1, eventData.getPtsUs());

                            if (this.listener != null) {
                                this.listener.onTimeChanged(DurationReflector.getAnimationDuration(this.filter) * 1000L);
                                this.listener.onSeekRequested(DurationReflector.getAnimationDuration(this.filter) * 1000L);
                            }
                            break;
                        case Touch:
                            if (this.listener != null) {
                                this.listener.onTimeChanged(DurationReflector.getAnimationDuration(this.filter) * 1000L);
                            }
                            break;
                    }
                }

                // Touch mode requests a seek on every qualifying event, even while pending,
                // whereas the time change is sent only when the preview begins.
                if (this.mode == FilterKind.Touch && this.listener != null) {
                    this.listener.onSeekRequested(DurationReflector.getAnimationDuration(this.filter) * 1000L);
                }
            }
        }
    }

    public enum FilterKind {
        Touch,
        Background
    }

    private FilterKind mode;
    /**
     * Guards pending between onEvent and onPreviewFinished, which may be reached from the filter's
     * animation callback.
     */
    private Object lock4 = new Object();
}
