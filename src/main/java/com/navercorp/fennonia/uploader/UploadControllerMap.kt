/*
 * Wraps a mutable map of upload handlers and forwards lookups, size and the keys, values and
 * entries views to it. keyOrder records the request of each stored handler in the order it was
 * put. put, remove, drainEntries and clear update keyOrder along with the map. putAll goes through
 * put.
 */
package com.navercorp.fennonia.uploader

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class UploadControllerMap<T : Uploader, H : SEUploadController.UploadRequest<T>>(
    private val handlers: MutableMap<T, H> = ConcurrentHashMap()
) : MutableMap<T, H> {

    /**
     * CopyOnWriteArrayList so it can be read while entries are added and removed.
     */
    val keyOrder: MutableList<T> = CopyOnWriteArrayList()

    override fun containsKey(key: T): Boolean = handlers.containsKey(key)

    /**
     * A key that is absent returns null and leaves keyOrder as it is.
     */
    override fun remove(key: T): H? {
        val handler = handlers.remove(key)
        val requestKey = handler?.request
        if (requestKey != null) {
            keyOrder.remove(requestKey)
        }
        return handler
    }

    override fun get(key: T): H? = handlers[key]

    override fun put(key: T, value: H): H? {
        // The new request is added before the old handler is replaced, so replacing an entry that
        // has the same request moves that request to the end. With keyOrder [a, b], replacing a's
        // entry gives [a, b, a], and removing the first a gives [b, a].
        keyOrder.add(value.request)
        val handler = handlers.put(key, value)
        val movedKey = handler?.request
        if (movedKey != null) {
            keyOrder.remove(movedKey)
        }
        return handler
    }

    // Removes every entry and returns the removed entries.
    fun drainEntries(): List<Map.Entry<T, H>> {
        // An empty map returns a shared empty list without building an iterator.
        if (isEmpty()) {
            return emptyList()
        }
        val drained = ArrayList<Map.Entry<T, H>>()
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            drained.add(entry)
            iterator.remove()
            // Removing through the entries iterator does not touch keyOrder, so each drained
            // request is taken out here.
            keyOrder.remove(entry.value.request)
        }
        return drained
    }

    override val keys: MutableSet<T>
        get() = handlers.keys

    override val values: MutableCollection<H>
        get() = handlers.values

    override val entries: MutableSet<MutableMap.MutableEntry<T, H>>
        get() = handlers.entries

    override val size: Int
        get() = handlers.size

    override fun isEmpty(): Boolean = handlers.isEmpty()

    override fun containsValue(value: H): Boolean = handlers.containsValue(value)

    override fun clear() {
        handlers.clear()
        keyOrder.clear()
    }

    override fun putAll(from: Map<out T, H>) {
        // Going through put keeps keyOrder updated for each entry.
        for ((key, value) in from) {
            put(key, value)
        }
    }
}
