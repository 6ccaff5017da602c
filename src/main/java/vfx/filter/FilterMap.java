/*
 * Thin wrapper over EffectManager that stores and returns effects as SourceFilter under string
 * keys; clear releases every stored effect.
 */
package vfx.filter;

import effect.EffectManager;

public class FilterMap extends EffectManager {
    public void clear() {
        releaseAll();
    }

    public SourceFilter getFilter(String key) {
        return (SourceFilter) getEffect(key);
    }

    public void putFilter(String key, SourceFilter filter) {
        addEffect(key, filter);
    }

    public SourceFilter removeFilter(String key) {
        return (SourceFilter) removeEffect(key);
    }
}
