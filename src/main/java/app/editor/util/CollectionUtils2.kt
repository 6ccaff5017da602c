/*
 * Helpers that find or remove elements of iterables and map entries by predicate, mostly returning
 * the element together with its position. Forward searches stop at the first match, while the
 * "last" variants scan everything and keep the latest match. Removals go through the iterator's
 * remove, so the passed collection is changed in place and must support removal. removeLastIndexed
 * locates its target on a reversed copy, then removes it through removeFirstNear with a
 * position-counting predicate.
 */
package app.editor.util

import kotlin.math.abs

object CollectionUtils2 {

    fun <T> findIndexed(iterable: Iterable<T>, predicate: (T) -> Boolean): Pair<T, Int>? {
        iterable.forEachIndexed { index, t ->
            if (predicate(t)) {
                // A matching null element cannot be returned: !! throws a NullPointerException
                // here.
                return Pair(t!!, index)
            }
        }
        return null
    }

    fun <T> findLastIndexed(iterable: Iterable<T>, predicate: (T) -> Boolean): Pair<T, Int>? {
        var lastIndex = -1
        var lastItem: T? = null
        iterable.forEachIndexed { index, t ->
            if (predicate(t)) {
                lastIndex = index
                lastItem = t
            }
        }
        // forEachIndexed never yields a negative index, so -1 can only mean that nothing matched.
        if (lastIndex == -1) {
            return null
        }
        return Pair(lastItem!!, lastIndex)
    }

    /**
     * Entries are checked in the map's own iteration order; for a LinkedHashMap, that is insertion
     * order.
     */
    fun <K, V> findEntry(map: Map<K, V>, predicate: (Map.Entry<K, V>) -> Boolean): Map.Entry<K, V>? {
        for (entry in map) {
            if (predicate(entry)) {
                return entry
            }
        }
        return null
    }

    fun <K, V> findLastEntry(map: Map<K, V>, predicate: (Map.Entry<K, V>) -> Boolean): Map.Entry<K, V>? {
        var lastMatch: Map.Entry<K, V>? = null
        for (entry in map) {
            if (predicate(entry)) {
                lastMatch = entry
            }
        }
        return lastMatch
    }


    /**
     * Because targetIndex is 0, the returned distance equals the removed element's index.
     */
    fun <T> removeFirstIndexed(mutableIterable: MutableIterable<T>, predicate: (T) -> Boolean): Pair<T, Int>? {
        return removeFirstNear(mutableIterable, predicate, 0)
    }

    // Removes the last match and returns it with its index.
    fun <T> removeLastIndexed(mutableIterable: MutableIterable<T>, predicate: (T) -> Boolean): Pair<T, Int>? {
        val list = mutableListOf<T>()
        list.addAll(mutableIterable)
        list.reverse()
        // The reversed copy locates the last match; its position is mapped back to a forward index.
        val match = findIndexed(list, predicate) ?: return null
        // Example: for [a,b,c,d,b] matching b, the reversed copy [b,d,c,b,a] matches at 0, so
        // target = 4 - 0 = 4, the forward index of the last b.
        val target = list.lastIndex - match.second
        var position = -1
        // The lambda ignores the element and counts calls from 0. removeFirstNear calls it once
        // per element in order, so it is true only at the target position.
        return removeFirstNear(mutableIterable, { position++; position == target }, 0)
    }

    // Removes the first match and returns it with its distance from targetIndex.
    private fun <T> removeFirstNear(mutableIterable: MutableIterable<T>, predicate: (T) -> Boolean, targetIndex: Int): Pair<T, Int>? {
        var index = -1
        val iterator = mutableIterable.iterator()
        while (iterator.hasNext()) {
            index++
            val t = iterator.next()
            if (predicate(t)) {
                iterator.remove()
                // The result is abs(targetIndex - index); the callers shown pass 0, so it is the
                // plain index.
                return Pair(t!!, abs(targetIndex - index))
            }
        }
        return null
    }


    /**
     * Removes every match in a single pass and returns nothing.
     */
    fun <T> removeAllMatching(iterable: MutableIterable<T>, predicate: (T) -> Boolean) {
        val iterator = iterable.iterator()
        while (iterator.hasNext()) {
            val t = iterator.next()
            if (predicate(t)) {
                iterator.remove()
            }
        }
    }
}
