/*
 * Wraps a map as an ImmutableMap. Reads are delegated to the wrapped map, and the key, value and
 * entry views are exposed through immutable adapters. Equality, hashing and text output all
 * forward to the wrapped map.
 */
package app.readonly

import kotlinx.collections.immutable.ImmutableCollection
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.adapters.ImmutableCollectionAdapter
import kotlinx.collections.immutable.adapters.ImmutableSetAdapter

class ReadOnlyMap<K: Any, V: Any> internal constructor(
    private val map: Map<K, V>
) : ImmutableMap<K, V>, Map<K, V> by map {
    override val keys: ImmutableSet<K> = ImmutableSetAdapter(map.keys)
    override val values: ImmutableCollection<V> = ImmutableCollectionAdapter(map.values)
    override val entries: ImmutableSet<Map.Entry<K, V>> = ImmutableSetAdapter(map.entries)

    /**
     * Because equality forwards to the wrapped map, a ReadOnlyMap equals any map that holds the
     * same entries.
     */
    override fun equals(other: Any?): Boolean = map.equals(other)

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()
}
