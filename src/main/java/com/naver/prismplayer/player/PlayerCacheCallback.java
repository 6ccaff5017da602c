/*
 * Stores every argument of a preload request. When a Media value arrives through accept, it calls
 * PrismPlayerCache.preloadThenNotifyAsync with those stored values plus that media. This links the
 * caller that supplies the media later with the cache call prepared now. All fields are final and
 * set once in the constructor, so every accept call reuses the same settings.
 */
package com.naver.prismplayer.player;

import android.content.Context;

import com.naver.prismplayer.Media;

import functions.ValueConsumer;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PlayerCacheCallback implements ValueConsumer {
    public final Context context;
    public final long bufferUs;
    public final int cacheFlags;
    public final long preloadLengthMs;
    public final long preloadOffsetMs;
    public final List list;
    public final PrismPlayerCache.CacheDisposable cacheCallback;
    public final String key;
    public final Function1 function;

    public PlayerCacheCallback(Context context, long bufferUs, int cacheFlags, long preloadLengthMs, long preloadOffsetMs, List list, PrismPlayerCache.CacheDisposable cacheCallback, String key, Function1 function) {

        this.context = context;
        this.bufferUs = bufferUs;
        this.cacheFlags = cacheFlags;
        this.preloadLengthMs = preloadLengthMs;
        this.preloadOffsetMs = preloadOffsetMs;
        this.list = list;
        this.cacheCallback = cacheCallback;
        this.key = key;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException if accept receives anything other than a Media. A
        // null value passes the cast unchanged.
        PrismPlayerCache.preloadThenNotifyAsync(this.context, this.bufferUs, this.cacheFlags, this.preloadLengthMs, this.preloadOffsetMs, this.list, this.cacheCallback, this.key, this.function, (Media) obj);
    }
}
