/*
 * Memoizes float results in one bounded LRU map held in a static field.
 */
package com.naver.prismplayer.ui.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.collection.LruCache;

/**
 * Synchronized cache of float values keyed by float.
 */
public final class FloatCache {


    /**
     * LruCache counts each entry as size 1 by default, so this caps the map at 102,400 entries.
     */
    public static final int maxSize = 100 * 1024;

    @NonNull
    public final static FloatCache instance = new FloatCache();

    @NonNull
    public final static LruCache<Float, Float> cache = new LruCache<>(maxSize);

    public final synchronized void clear() {
        cache.evictAll();
    }

    @Nullable
    public final synchronized Float get(float src) {
        return cache.get(src);
    }

    /**
     * The first value stored for a key stays; later puts for that key are ignored until eviction
     * or clear.
     */
    public final synchronized void put(float src, float value) {
        if (get(src) == null) {
            cache.put(src, value);
        }
    }
}
