/*
 * Loads live thumbnail bitmaps for a playback position and caches them by URL. It drops the whole
 * cache whenever the chosen thumbnail set changes.
 */
package com.naver.prismplayer.ui

import android.graphics.Bitmap
import android.util.LruCache
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import java.util.concurrent.TimeUnit

class LiveThumbnailLoader(imageLoader: ImageLoader2) : ThumbnailLoader(imageLoader) {
    companion object {
        const val CACHE_SIZE = 100
    }

    private val cache = LruCache<String, Bitmap>(CACHE_SIZE)
    private var liveThumbnail: LiveThumbnail? = null

    override fun load(media: Media, positionMs: Long, callback: (bitmap: Bitmap?, Exception?) -> Unit) {
        // Picks the entry with the largest sizeHint on every call. setLiveThumbnail clears the
        // cache only when that entry is not equal to the previous one.
        setLiveThumbnail(media.mediaResource.liveThumbnails.maxByOrNull { it.sizeHint })
        val value: LiveThumbnail? = liveThumbnail
        // The position is cut down to whole seconds, so 1000 ms and 1999 ms both map to second 1
        // and share one URL and cache key.
        val url = value?.toUri(
                TimeUnit.MILLISECONDS.toSeconds(positionMs).toInt())
                ?.toString() ?: ""
        cache.get(url)?.let { bitmap ->
            callback(bitmap, null)
            return@load
        }
        imageLoader.load(url) { bitmap, error ->
            if (error == null) {
                // Grow the cache instead of evicting while the current thumbnail set is in use
                if (cache.size() == cache.maxSize()) {
                    // The limit rises in steps of 100 each time it fills, for example 100, then
                    // 200, then 300.
                    cache.resize(cache.size() + 100)
                }
                cache.put(url, bitmap)
            }
            callback(bitmap, error)
        }
    }

    fun clearCache() {
        cache.evictAll()
    }

    fun setLiveThumbnail(value: LiveThumbnail?) {
        if (liveThumbnail == value) {
            return
        }
        liveThumbnail = value
        clearCache()
    }
}
