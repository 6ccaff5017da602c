package com.naver.prismplayer

import android.util.LruCache
import com.naver.prismplayer.utils.MapStore

/**
 * [MapStore] wrapper that serializes every access and keeps the most recently used entries of
 * [baseMap] in memory, so repeated reads do not reach the (encrypted, shared-preference) base.
 */
internal class SynchronizedLruMap(
    private val baseMap: MapStore<String, String>,
    maxSize: Int = 64
) : MapStore<String, String> {

    private val lock = Any()
    private val cache = LruCache<String, String>(maxSize)

    override fun get(key: String): String? = synchronized(lock) {
        cache.get(key) ?: baseMap[key]?.also { cache.put(key, it) }
    }

    override fun set(key: String, value: String?) = synchronized(lock) {
        if (value == null) cache.remove(key) else cache.put(key, value)
        baseMap[key] = value
    }

    override fun entries(): List<Pair<String, String>> = synchronized(lock) { baseMap.entries() }

    override fun clear() = synchronized(lock) {
        cache.evictAll()
        baseMap.clear()
    }
}
