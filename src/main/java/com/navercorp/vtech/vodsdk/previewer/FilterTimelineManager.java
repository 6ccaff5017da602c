/*
 * Keeps one registry per filter timeline of a storyboard model and drives each registry's clip
 * controllers frame by frame against an effect layer. setStoryboard only records the model; the
 * next updateFrame reconciles the registries with the storyboard's filter timelines by adding,
 * updating and removing them, and then re-sorts them. For each registry it then finds the clips
 * under the playback time, creates or updates their controllers, and passes leftover controllers
 * to deliverFilter before dropping them. The sorted registry list is static and feeds
 * FilterComparator, which orders filters by timeline and clip position. Motion and doodle events
 * are routed to controllers of the instant-preview timeline.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.filtergraph.components.effectlayer.TimelineBasedEffectLayerModifiable;
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.FilterClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.clips.TimelineClipBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.data.EventData;
import com.navercorp.vtech.vodsdk.editor.models.data.MotionEventData;
import com.navercorp.vtech.vodsdk.editor.models.timelines.AnimationEffectFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.BitmapFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.DoodleFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.FilterTimelineBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.InstantPreviewTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.LayeredFilterTimelineBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MosaicFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.MovieFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.TimelineBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.TouchFilterTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.ZOrderFilterTimelineModel;
import com.navercorp.vtech.vodsdk.filter.engine.CustomFilter;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.storyboard.OnStoryboardListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterTimelineManager {

    /**
     * Fixed class order used by sortTimelines; a registry is matched by exact class equality, so
     * one whose timeline class is not listed here (a subclass included) is left out of the sorted
     * list.
     */
    private static final List filterModelClasses = createFilterModelClasses();
    /**
     * Static, so it is shared by every instance and replaced as a whole on each sort;
     * FilterComparator reads it through getSortedTimelines.
     */
    private static List sortedTimelines = new ArrayList();
    /**
     * Registries keyed by the timeline model's immutable UUID.
     */
    private final Map timelineGroups;
    /**
     * Passed with every custom filter to addFilter, so the control reported for it is enabled and
     * made visible by configureFilter.
     */
    protected Filter.OnFilterAddedListener filterAddedListener = new Filter.OnFilterAddedListener() {

    @Override public void onFilterAdded(IFilterControl control) {
        configureFilter(control);
    }
};
    private final DoodleStyleHolder doodleStyle = new DoodleStyleHolder();
    private final EffectLayerHolder effectLayer;
    private final OnStoryboardListener storyboardListener;
    /**
     * The comparator ranks filters by their position in the sorted timelines; the storyboard is
     * set by setStoryboard and read only in updateTimelines.
     */
    private Comparator filterComparator = new FilterTimelineManager.FilterComparator(); private StoryboardModel storyboard;
    /**
     * Set when an InstantPreviewTimelineModel is first registered; handleEvent, handleMotionEvent
     * and handleDoodleEvent dereference it, so they need such a timeline to have been registered.
     */
    private TimelineFilterRegistry instantPreviewTimeline;
    /**
     * Set by setStoryboard and cleared at the start of updateTimelines, so reconciliation runs
     * once per storyboard change, not on every frame.
     */
    private boolean storyboardChanged = false;

    public FilterTimelineManager(TimelineBasedEffectLayerModifiable effectLayer, OnStoryboardListener storyboardListener) {
        this.effectLayer = new EffectLayerHolder(effectLayer);
        this.timelineGroups = new HashMap();
        this.storyboardListener = storyboardListener;
    }

    private static List createFilterModelClasses() {
        List result = new ArrayList();
        result.add(MovieFilterTimelineModel.class);
        result.add(BitmapFilterTimelineModel.class);
        result.add(DoodleFilterTimelineModel.class);
        result.add(TouchFilterTimelineModel.class);
        result.add(MosaicFilterTimelineModel.class);
        result.add(AnimationEffectFilterTimelineModel.class);
        return result;
    }

    // Orders timelines by filter model class, then by z-order where both timelines have one.
    private void sortTimelines() {
        // First pass buckets registries in filterModelClasses order, for example a Doodle timeline
        // and a Movie timeline come out with the Movie one first.
        List newOrder = new ArrayList();
        Iterator classIterator = filterModelClasses.iterator();

        while(classIterator.hasNext()) {
            Class clazz = (Class)classIterator.next();
            Iterator groupIterator = this.timelineGroups.values().iterator();

            while(groupIterator.hasNext()) {
                TimelineFilterRegistry timelineInfo = (TimelineFilterRegistry)groupIterator.next();
                if (timelineInfo.getTimeline().getClass().equals(clazz)) {
                    newOrder.add(timelineInfo);
                }
            }
        }

        // Collections.sort is stable, so pairs that compare as 0 (either side without a z-order)
        // keep the class order from the first pass; z-orders 3 and 1 give 3 - 1 = 2, placing the
        // z-order 1 timeline first.
        Collections.sort(newOrder, new Comparator<TimelineFilterRegistry>() {
            @Override
            public int compare(TimelineFilterRegistry lhs, TimelineFilterRegistry rhs) {
                return lhs.getTimeline() instanceof ZOrderFilterTimelineModel && rhs.getTimeline() instanceof ZOrderFilterTimelineModel ? ((ZOrderFilterTimelineModel)lhs.getTimeline()).getZorder() - ((ZOrderFilterTimelineModel)rhs.getTimeline()).getZorder() : 0;
            }
        });
        // The new list replaces the old one only after it is fully ordered.
        sortedTimelines = newOrder;
    }

    public static List getSortedTimelines() {
        return sortedTimelines;
    }

    public void configureFilter(IFilterControl control) {
        control.setEnabled2(true);
        control.setVisible2(true);
    }

    public Comparator getFilterComparator() {
        return this.filterComparator;
    }

    /**
     * Iterates a copy because removeTimeline removes entries from timelineGroups.
     */
    public void clearTimelines() {
        List registers = new ArrayList(this.timelineGroups.values());

        TimelineFilterRegistry registry;
        // removeTimeline runs in the loop's update clause, after each registry has been fetched,
        // and releases its filters from the effect layer.
        for(Iterator iterator = registers.iterator(); iterator.hasNext(); this.removeTimeline(registry)) {
            registry = (TimelineFilterRegistry)iterator.next();
        }

    }

    /**
     * A motion event is wrapped with the event's width and height into a pooled touch event and
     * passed to the effect layer. Because that case has no break, every event type then reaches
     * the return, which yields true only when the instant-preview timeline holds a
     * FilterClipPreviewer or DoodleFilterClip controller.
     */
    public boolean handleEvent(EventData data) {
        boolean handled = true;
        switch(data.getEventType()) {
        case Motion:
            if (this.effectLayer != null) {
                MotionEventData motionData = data.getMotionEventData();
                PooledTouchEvent motionParams = PooledTouchEvent.obtain(motionData.getMotionEvent(), motionData.getWidth(), motionData.getHeight());
                this.effectLayer.setEffectParams(motionParams);
            }
        default:
            return this.instantPreviewTimeline.findFilterByClass(FilterClipPreviewer.class) != null || this.instantPreviewTimeline.findFilterByClass(DoodleFilterClip.class) != null ? handled : false;
        }
    }

    /**
     * Only records the model; the timelines are rebuilt on the next updateFrame.
     */
    public void setStoryboard(StoryboardModel model) {
        this.storyboard = model;
        this.storyboardChanged = true;
    }

    private void updateTimelines() {
        if (this.storyboardChanged) {
            this.storyboardChanged = false;
            List usedTimelines = new ArrayList();
            List timelines = this.storyboard.getTimelinesAll(true);
            Iterator timelineIterator = timelines.iterator();

            while(timelineIterator.hasNext()) {
                TimelineBaseModel timelineModel = (TimelineBaseModel)timelineIterator.next();
                if (timelineModel instanceof FilterTimelineBaseModel) {
                    boolean changed;
                    // An unseen UUID gets a new registry; an InstantPreviewTimelineModel also
                    // becomes the target for event handling.
                    if (!this.timelineGroups.containsKey(timelineModel.getImmutableUUID())) {
                        TimelineFilterRegistry timeline = new TimelineFilterRegistry(timelineModel.getImmutableUUID(), timelineModel);
                        this.timelineGroups.put(timelineModel.getImmutableUUID(), timeline);
                        if (timelineModel instanceof InstantPreviewTimelineModel) {
                            this.instantPreviewTimeline = timeline;
                        }
                    } else {
                        TimelineFilterRegistry timeline = (TimelineFilterRegistry)this.timelineGroups.get(timelineModel.getImmutableUUID());
                        // A known timeline counts as changed if either update flag is set, or else
                        // if its model properties differ from the registered copy; an exception
                        // from that comparison is printed and leaves it unchanged.
                        changed = timelineModel.getModelPropertyUpdated() || timelineModel.getPropertyUpdated();
                        if(!changed) {
                            try{
                                changed =!timelineModel.equalsModelProperties(timeline.getTimeline());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        if (changed) {
                            // The new model is staged and committed in one step.
                            timeline.setPendingTimeline(timelineModel);
                            timeline.commitPendingTimeline();
                        }
                    }

                    // Every filter timeline seen in this pass, new or known, is marked as used.
                    usedTimelines.add(timelineModel.getImmutableUUID());
                }
            }

            // Registries whose UUID was not seen in this pass are removed and their filters
            // released; iterating a copy avoids changing the map under its own iterator.
            List registers = new ArrayList(this.timelineGroups.values());

            TimelineFilterRegistry registry;
            for(Iterator registryIterator = registers.iterator(); registryIterator.hasNext(); ) {
                registry = (TimelineFilterRegistry)registryIterator.next();
                if (!usedTimelines.contains(registry.getTimelineUuid())) {
                    this.removeTimeline(registry);
                }
            }

            // Sorting after the removals keeps removed registries out of the static order that
            // FilterComparator reads.
            this.sortTimelines();

        }
    }

    public void addCustomFilter(CustomFilter customFilter) {
        this.effectLayer.addFilter(customFilter, filterAddedListener);
    }

    /**
     * Motion events go to the previewer controller and doodle events to the doodle controller of
     * the instant-preview timeline; other types do nothing.
     */
    public void dispatchEvent(EventData data) {
        switch(data.getEventType()) {
        case Motion:
            this.handleMotionEvent(data);
            break;
        case Doodle:
            this.handleDoodleEvent(data);
        default:

        }
    }

    private void handleMotionEvent(EventData data) {
        FilterClipController moveGestureFilter = this.instantPreviewTimeline.findFilterByClass(FilterClipPreviewer.class);
        if (moveGestureFilter != null) {
            moveGestureFilter.onEvent(data);
        }
    }

    /**
     * Releases the registry's filters against the effect layer before dropping it from the map.
     */
    private void removeTimeline(TimelineFilterRegistry timeline) {
        timeline.releaseAll(this.effectLayer);
        this.timelineGroups.remove(timeline.getTimelineUuid());
    }

    /**
     * Reconciles pending storyboard changes first, so clips are looked up on current timelines;
     * each timeline's model-property-updated flag is consumed only after its registry is updated,
     * so renderClips can pass it to updateModel in this frame.
     */
    public void updateFrame(long presentationTimeUs, boolean rewind){
        this.updateTimelines();
        Iterator timelineIterator = this.timelineGroups.values().iterator();

        while(timelineIterator.hasNext()) {
            TimelineFilterRegistry timeline = (TimelineFilterRegistry)timelineIterator.next();
            this.updateTimeline(presentationTimeUs, timeline, rewind);
            timeline.getTimeline().consumeModelPropertyUpdated();
        }
    }

    /**
     * Time is in milliseconds. Layered timelines may return several clips at that time; others
     * give at most one, wrapped in a one-element list, or null when no clip covers the time.
     */
    private List getClipsAt(TimelineFilterRegistry timeline, long presentationTimeMs) {
        List clips;
        if (timeline.isLayeredFilter()) {
            LayeredFilterTimelineBaseModel timelineClip = (LayeredFilterTimelineBaseModel)timeline.getTimeline();
            clips = timelineClip.getTimelineClipsBySampleTime(presentationTimeMs);
        } else {
            TimelineClipBaseModel timelineClip1 = timeline.getTimeline().getTimelineClipBySampleTime(presentationTimeMs);
            clips = timelineClip1 != null?Arrays.asList(new TimelineClipBaseModel[]{timelineClip1}):null;
        }

        return clips;
    }

    /**
     * For each clip, reuses the registry's controller for the clip UUID or creates and registers
     * one, then updates it from the model. Prerendered controllers are not started, and a
     * prerendered controller whose clip starts at or after the current time is stopped. Each
     * handled controller is removed from pendingCleanupList so that updateTimeline keeps it.
     */
    private void renderClips(long presentationTimeUs, TimelineFilterRegistry timeline, List clips, Collection pendingCleanupList, boolean isPrerendering, boolean rewind){
        Iterator clipIterator = clips.iterator();

        while(clipIterator.hasNext()) {
            TimelineClipBaseModel clip = (TimelineClipBaseModel)clipIterator.next();
            FilterClipBaseModel clipModel = (FilterClipBaseModel)clip;
            FilterClipController filterController = timeline.getFilter(clipModel.getImmutableUUID());
            if (filterController == null) {
                filterController = FilterClipController.create(this.doodleStyle, this.effectLayer, clipModel, isPrerendering, timeline.isInstantPreview(), this.storyboardListener);
                timeline.addFilter(filterController);
                this.effectLayer.release();
            }
            filterController.updateModel(clipModel, timeline.getTimeline().getModelPropertyUpdated());
            if (!isPrerendering) {
                filterController.start();
            }

            // Start time is in ms and is converted to µs; a clip starting at 5000 ms gives
            // 5,000,000, so at presentationTimeUs 4,000,000 its controller is stopped.
            if (isPrerendering && clipModel.getStartTime() * 1000L >= presentationTimeUs) {
                filterController.stop();
            }

            filterController.onPlaybackPosition(presentationTimeUs, rewind);
            pendingCleanupList.remove(filterController);
        }
    }

    public void removeCustomFilter(CustomFilter customFilter) {
        this.effectLayer.removeFilter(customFilter);
    }

    private void updateTimeline(long presentationTimeUs, TimelineFilterRegistry timeline, boolean rewind) {
        // Controllers left in this collection after both render passes are treated as no longer
        // covered by any clip.
        Collection filters = timeline.getFilters();
        if (rewind) {
            // Prepare clips that start up to 2000 ms ahead.
            List streamingHint = this.getClipsAt(timeline, presentationTimeUs / 1000L + 2000L);
            if (streamingHint != null) {
                this.renderClips(presentationTimeUs, timeline, streamingHint, filters, true, rewind);
            }
        }

        // Clips at the current time are started; a controller found in both passes is removed from
        // filters either way.
        List clips = this.getClipsAt(timeline, presentationTimeUs / 1000L);
        if (clips != null) {
            this.renderClips(presentationTimeUs, timeline, clips, filters, false, rewind);
        }

        // Remaining controllers are passed to deliverFilter with the effect layer and dropped from
        // the registry.
        Iterator filterIterator = filters.iterator();

        while(filterIterator.hasNext()) {
            FilterClipController unused = (FilterClipController)filterIterator.next();
            unused.deliverFilter(this.effectLayer);
            timeline.removeFilter(unused);
        }

    }

    private void handleDoodleEvent(EventData event) {
        FilterClipController doodleController = this.instantPreviewTimeline.findFilterByClass(DoodleFilterClip.class);
        if (doodleController != null) {
            doodleController.onEvent(event);
        }
    }

    private class FilterComparator implements Comparator<Filter> {
        private FilterComparator() {
        }

        /**
         * Transition filters rank 0 and custom filters 1. Any other filter ranks 2, plus the clip
         * counts of the sorted timelines before the one holding it, plus its clip's index in that
         * timeline; for timelines of 3 and 4 clips, index 1 in the second gives 2 + 3 + 1 = 6. A
         * filter matched by no controller gets 2 plus all clip counts, so it sorts last.
         */
        private int rankFilter(Filter filter) {
            if (filter instanceof TransitionFilter) {
                return 0;
            } else if (filter instanceof CustomFilter) {
                return 1;
            } else {
                int index = 2;
                Iterator filterModel = FilterTimelineManager.getSortedTimelines().iterator();

                while (filterModel.hasNext()) {
                    TimelineFilterRegistry timelines = (TimelineFilterRegistry) filterModel.next();
                    FilterClipBaseModel clipModel = null;
                    Iterator timelineIndex = timelines.getFilters().iterator();

                    while (timelineIndex.hasNext()) {
                        FilterClipController clipController = (FilterClipController) timelineIndex.next();
                        // If several controllers match the filter, the clip model of the last one
                        // wins.
                        if (clipController.getFilter() != null
                                && clipController.getFilter().getUUID() == filter.getUUID()) {
                            clipModel = clipController.getClipModel();
                        }
                    }

                    if (clipModel != null) {
                        return index + timelines.getTimeline().getUnsortedTimelineClipIndex(clipModel);
                    }

                    index += timelines.getTimeline().getTimelineClipSize();
                }

                return index;
            }
        }

        public int compare(Filter lhs, Filter rhs) {
            return this.compareFilters(lhs, rhs);
        }

        /**
         * Returns 0 if the arguments have equal ranks.
         * Returns a negative value if lhs is ranked before rhs.
         * Returns a positive value if lhs is ranked after rhs.
         */
        public int compareFilters(Filter lhs, Filter rhs) {
            int lhsRank = rankFilter(lhs);
            int rhsRank = rankFilter(rhs);

            return lhsRank - rhsRank;
        }
    }
}
