package com.naver.prismplayer.ui.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.collection.Z_2;

/**
 * Synchronized cache of float values keyed by float.
 */
public final class FloatCache {


    /**
     * Value passed to the cache constructor: 100 * 1024 = 102,400.
     */
    public static final int maxSize = 100 * 1024;

    @NonNull
    public final static FloatCache instance = new FloatCache();

    @NonNull
    public final static Z_2<Float, Float> cache = new Z_2<>(maxSize);

    public final synchronized void clear() {
        cache.d();
    }

    @Nullable
    public final synchronized Float get(float src) {
        return cache.f(src);
    }

    /**
     * Writes only when get returns null for the key, so a stored value is never replaced.
     */
    public final synchronized void put(float src, float value) {
        if (get(src) == null) {
            cache.j(src, value);
        }
    }
}
