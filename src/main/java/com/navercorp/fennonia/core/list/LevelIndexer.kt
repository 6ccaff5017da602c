/*
 * Maps each list nesting level to the last list type and number seen at that level.
 */
package com.navercorp.fennonia.core.list

import android.annotation.SuppressLint

@SuppressLint("UseSparseArrays")
internal class LevelIndexer : HashMap<Int, Pair<String?, Int>>() {
    override fun put(key: Int, value: Pair<String?, Int>): Pair<String?, Int>? {
        // Storing a level drops all deeper levels, so a nested list restarts after its parent
        // advances.
        keys.filter { it > key }.forEach { remove(it) }
        return super.put(key, value)
    }

    override fun get(key: Int): Pair<String?, Int> {
        // Missing or non-positive entries read as (null, 0).
        return super.get(key)
            ?.takeIf { it.second > 0 } ?: (null to 0)
    }
}
