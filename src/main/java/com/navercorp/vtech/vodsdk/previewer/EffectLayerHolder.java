package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.filtergraph.components.effectlayer.TimelineBaseEffectLayerRealTimePlayable;
import com.navercorp.vtech.filtergraph.components.effectlayer.TimelineBasedEffectLayerModifiable;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;

/**
 * EffectLayerHolder is wrapper container which contains EffectLayer
 */
public class EffectLayerHolder {

    private TimelineBasedEffectLayerModifiable layer;
    private Object lock = new Object();

    /**
     * @param layer effect layer to wrap
     */
    public EffectLayerHolder(TimelineBasedEffectLayerModifiable layer) {
        this.layer = layer;
    }

    public void setEffectParams(PooledTouchEvent pooledTouchEvent) {
        if (layer instanceof TimelineBaseEffectLayerRealTimePlayable) {
            ((TimelineBaseEffectLayerRealTimePlayable) this.layer).setFilterListener(pooledTouchEvent);
        }
    }

    /**
     * addFilter in Layer
     *
     * @param filter filter you want to add
     */
    public void addFilter(Filter filter, Filter.OnFilterAddedListener listener) {
        // Filters are inserted at index 0, so the newest filter comes first. Adds and removes are
        // serialized on lock.
        synchronized (lock) {
            if (this.layer instanceof TimelineBaseEffectLayerRealTimePlayable) {
                // For real-time layers the listener is called synchronously with the insert
                // result, so it must not be null here.
                listener.onFilterAdded(((TimelineBaseEffectLayerRealTimePlayable) this.layer).insertFilter(0, filter));
            } else {
                // Other layers get the listener and report completion themselves.
                this.layer.insertFilter(0, filter, listener);
            }
        }
    }

    /**
     * removeFilter in Layer
     *
     * @param filter filter you want to remove
     */
    public void removeFilter(Filter filter) {
        synchronized (lock) {
            this.layer.removeFilter(filter);
        }

    }

    /**
     * release
     */
    public void release() {
        this.layer.clearMerged();
    }
}
