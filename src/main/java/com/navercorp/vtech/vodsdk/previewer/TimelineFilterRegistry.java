/*
 * Tracks one timeline's filter controllers by clip UUID, together with the current timeline model
 * and an optional pending replacement. A model given to setPendingTimeline takes effect only when
 * commitPendingTimeline runs, and the type checks read the committed one. The filter map is
 * concurrent and getFilters returns a copy, so callers can iterate while others add or remove.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.editor.models.timelines.InstantPreviewTimelineModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.LayeredFilterTimelineBaseModel;
import com.navercorp.vtech.vodsdk.editor.models.timelines.TimelineBaseModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TimelineFilterRegistry {
    private final UUID timelineUuid;
    private TimelineBaseModel timeline;
    private TimelineBaseModel pendingTimeline;

    /**
     * Keyed by each controller's getUuid; adding one with an existing UUID replaces the old entry,
     * and a null UUID throws NullPointerException since ConcurrentHashMap rejects null keys.
     */
    private final Map filters = new ConcurrentHashMap();

    public TimelineFilterRegistry(UUID timelineUuid, TimelineBaseModel timeline) {
        this.timelineUuid = timelineUuid;
        this.timeline = timeline;
    }

    public void setPendingTimeline(TimelineBaseModel timeline)
    {
        this.pendingTimeline = timeline;
    }

    public UUID getTimelineUuid() {
        return this.timelineUuid;
    }

    public TimelineBaseModel getTimeline() {
        return this.timeline;
    }

    /**
     * Commits even when nothing is pending, which sets the timeline to null; both type checks then
     * return false.
     */
    public void commitPendingTimeline() {
        this.timeline = this.pendingTimeline;
        this.pendingTimeline = null;
    }

    public boolean isInstantPreview() {
        return this.timeline instanceof  InstantPreviewTimelineModel;
    }

    public boolean isLayeredFilter() {
        return this.timeline instanceof LayeredFilterTimelineBaseModel;
    }

    public FilterClipController getFilter(UUID clipUuid) {
        return (FilterClipController)this.filters.get(clipUuid);
    }

    public void removeFilter(FilterClipController filter) {
        this.filters.remove(filter.getUuid());
    }

    public void addFilter(FilterClipController filter) {
        this.filters.put(filter.getUuid(), filter);
    }

    public Collection getFilters() {
        return new ArrayList(this.filters.values());
    }

    /**
     * Matches the exact runtime class, so subclasses do not match; with several matches, which one
     * is returned depends on the map's unspecified iteration order, and null means none matched.
     */
    public FilterClipController findFilterByClass(Class clazz) {
        Iterator iterator = this.filters.values().iterator();

        FilterClipController filter;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            filter = (FilterClipController)iterator.next();
        } while(!filter.getClass().equals(clazz));

        return filter;
    }

    /**
     * Iterates a copy, so removing from the map inside the loop is allowed; each controller
     * receives deliverFilter with the holder before it is removed.
     */
    public void releaseAll(EffectLayerHolder effectLayerHolder) {
        Iterator iterator = this.getFilters().iterator();
        while(iterator.hasNext()) {
            FilterClipController filter = (FilterClipController)iterator.next();
            filter.deliverFilter(effectLayerHolder);
            this.filters.remove(filter.getUuid());
        }
    }
}
