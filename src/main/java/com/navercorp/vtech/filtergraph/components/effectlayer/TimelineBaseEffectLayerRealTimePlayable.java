/*
 * Adds to merged-graph editing an insert that returns the new filter's control and a call that
 * forwards touch events to the filters.
 */
package com.navercorp.vtech.filtergraph.components.effectlayer;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;

public interface TimelineBaseEffectLayerRealTimePlayable extends TimelineBasedEffectLayerModifiable {

    IFilterControl insertFilter(int idx, Filter filter);

    void setFilterListener(PooledTouchEvent listener);
}
