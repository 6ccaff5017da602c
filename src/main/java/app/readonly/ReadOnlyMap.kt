package app.readonly

import app.collections.CollectionView
import app.collections.MapViews
import app.collections.SetView

class ReadOnlyMap<K: Any, V: Any> internal constructor(
    private val map: Map<K, V>
) : MapViews<K, V>, Map<K, V> by map {
    /**
     * Callers get wrapped key, value and entry views rather than the backing map's own
     * collections.
     */
    override val keys: SetView<K> = ReadOnlySet(map.keys)
    override val values: CollectionView<V> = ReadOnlyCollection(map.values)
    override val entries: SetView<Map.Entry<K, V>> = ReadOnlySet(map.entries)

    /**
     * Delegates, so this equals any Map holding the same entries.
     */
    override fun equals(other: Any?): Boolean = map.equals(other)

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.toString()
}
