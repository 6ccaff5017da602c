/*
 * Classifies remote items against local ones by key. newlyAdded holds remote items with no local
 * key, outdated holds remote items whose local counterpart has a different version, and removed
 * holds local items with no remote key. Each getter rebuilds its map on every access.
 */
package com.navercorp.cineditor.data.support

open class FilterSyncResultBase<T, Key, Version>(
    private val localItems: List<T>,
    private val remoteItems: List<T>,
    val keyAccessor: (T) -> Key,
    val versionAccessor: (T) -> Version,
) {

    /**
     * associateBy keeps the last item when a key is duplicated.
     */
    private fun toMap(items: List<T>) = items.associateBy(keyAccessor)

    val newlyAdded: List<T>
        get() {
            val localMap = toMap(localItems)
            return remoteItems.filter { remote ->
                localMap.containsKey(keyAccessor(remote)).not()
            }
        }

    val outdated: List<T>
        get() {
            val localMap = toMap(localItems)
            return remoteItems.filter { remote ->
                val local = localMap[keyAccessor(remote)]

                // For example, with local {A v1, B v1} and remote {A v2, C v1}, outdated is
                // [remote A v2], newlyAdded is [C] and removed is [B].
                val isDiffVersion = local?.let {
                    versionAccessor(it) != versionAccessor(remote)
                } ?: false

                isDiffVersion
            }
        }

    val removed: List<T>
        get() {
            val remoteMap = toMap(remoteItems)
            return localItems.filter { local ->
                remoteMap.containsKey(keyAccessor(local)).not()
            }
        }
}
