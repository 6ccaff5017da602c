/*
 * Editing operations for the timeline effect graph: insert with an added callback, remove a
 * filter, and clear the merged graph.
 */
package com.navercorp.vtech.filtergraph.components.effectlayer;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;

public interface TimelineBasedEffectLayerModifiable {

    void insertFilter(int idx, Filter filter, Filter.OnFilterAddedListener listener);

    void removeFilter(Filter filter);

    void clearMerged();

}
