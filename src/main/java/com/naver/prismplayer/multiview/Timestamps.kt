/*
 * A bounded history of track switches, newest first, guarded by a per-instance lock. Entries are
 * recycled through a pool shared by every instance and guarded separately by the pool itself.
 */
package com.naver.prismplayer.multiview

import java.util.LinkedList

internal class Timestamps(private val capacity: Int = 20) {
    private val items = LinkedList<TimestampEntry>()
    private val lock = Any()

    fun clear() = synchronized(lock) {
        items.forEach(::recycle)
        items.clear()
    }

    fun findId(predicate: (trackId: String, frameTimeUs: Long) -> Boolean): String? =
        synchronized(lock) { items.firstOrNull { predicate(it.trackId, it.timeUs) }?.trackId }

    /**
     * Because entries are ordered newest first, this returns the latest switch whose time is not
     * after the given time.
     */
    fun idAt(time: Long): String? = findId { _, frameTimeUs -> frameTimeUs <= time }

    /**
     * Insert timestamp.
     * @return `true` if this is the first entry in queue.
     */
    fun addTimestamp(trackId: String, timeUs: Long): Boolean = synchronized(lock) {
        // A timestamp older than the newest entry means time went backwards, so the whole history
        // is dropped. For example, with newest 5000 µs, adding 1000 µs restarts from empty.
        if (items.isNotEmpty() && items.first.timeUs > timeUs) {
            items.forEach(::recycle)
            items.clear()
        }
        // Repeated timestamps for the newest track add nothing and return false. Only a change of
        // track is stored.
        val isFirstEntry =
            items.isEmpty() || items.first.trackId != trackId

        if (isFirstEntry) {
            items.add(0, obtain(trackId, timeUs))
            // Oldest entries fall off the tail once the size passes capacity; with 20, the 21st
            // switch evicts the first.
            while (items.size > capacity) {
                recycle(items.removeLast())
            }
        }
        return isFirstEntry
    }

    private class TimestampEntry(var trackId: String, var timeUs: Long)

    companion object {
        private const val POOL_LIMIT = 20
        private val pool = LinkedList<TimestampEntry>()
        private fun obtain(trackId: String, timeUs: Long): TimestampEntry {
            return synchronized(pool) {
                when {
                    pool.isEmpty() -> TimestampEntry(trackId = trackId, timeUs = timeUs)
                    else -> pool.poll()!!.apply {
                        this.trackId = trackId
                        this.timeUs = timeUs
                    }
                }
            }
        }

        private fun recycle(entry: TimestampEntry) {
            synchronized(pool) {
                // Entries beyond POOL_LIMIT are not kept and are left to garbage collection.
                if (pool.size < POOL_LIMIT) {
                    pool.add(entry)
                }
            }
        }
    }
}
