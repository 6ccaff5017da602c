/*
 * Keeps an in-memory copy of a string key-value store so reads and writes hit memory, while
 * changes are copied back to the base store on the IO scheduler. The copy is filled from the base
 * store once, by whichever takes the lock first: the background task started at construction, or
 * the first read or write. A burst of writes posts a single background flush, and writing the
 * reserved key flushes at once on the calling thread.
 */
package com.naver.prismplayer

import com.naver.prismplayer.scheduler.runOnIoScheduler
import com.naver.prismplayer.utils.HashMapStore
import com.naver.prismplayer.utils.MapStore
import java.util.concurrent.atomic.AtomicBoolean

internal class AsyncPreferenceMap(
    private val baseMap: MapStore<String, String>
) : MapStore<String, String> {

    private val lock: Any = Any()
    private val cache: HashMapStore<String, String> = HashMapStore()
    private var cacheLoaded: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set while a background flush is pending, and cleared by each flush so that the next write
     * can post another.
     */
    private val scheduled: AtomicBoolean = AtomicBoolean(false)
    var syncCallback: (() -> Unit)? = null

    init {
        runOnIoScheduler { loadCache("init") }
    }

    override fun entries(): List<Pair<String, String>> {
        loadCache("entries")
        return synchronized(lock) {
            cache.entries()
        }
    }

    override operator fun get(key: String): String? {
        loadCache("get")
        return synchronized(lock) {
            cache[key]
        }
    }

    override operator fun set(key: String, value: String?) {
        // Any value passed with the reserved key is ignored, and the key is never stored, because
        // it only forces a flush.
        if (key == SYNC_KEY) {
            sync(true)
        } else {
            loadCache("set")
            synchronized(lock) {
                cache[key] = value
            }
            sync()
        }
    }

    override fun clear() {
        synchronized(lock) {
            baseMap.clear()
            cache.clear()
        }
    }

    // Loads the base map into the cache once.
    private fun loadCache(reason: String) {
        synchronized(lock) {
            if (cacheLoaded.getAndSet(true)) {
                return
            }
            cache.putAll(baseMap)
        }
    }

    private fun sync(immediate: Boolean = false) {
        if (immediate) {
            synchronized(lock) {
                baseMap.putAll(cache)
                scheduled.set(false)
                // Runs while the lock is held, so the callback sees the base store and the cache
                // in the same state.
                syncCallback?.invoke()
            }
        } else if (scheduled.compareAndSet(false, true)) {
            runOnIoScheduler { sync(true) }
        }
    }

    companion object {

        const val SYNC_KEY = "AsyncPreferenceMap.SYNC"
    }
}
