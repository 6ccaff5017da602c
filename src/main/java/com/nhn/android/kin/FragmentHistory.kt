/*
 * Insertion-ordered map of fragments by key, used like a stack: addEntry rejects a duplicate key
 * with IllegalArgumentException, getFragments lists fragments oldest first, and removeLastEntry
 * pops the newest entry.
 */
package com.nhn.android.kin

import androidx.fragment.app.Fragment

class FragmentHistory: LinkedHashMap<String, FragmentHistoryEntry>() {
    fun addEntry(key: String, fragment: Fragment) {
        if (hasEntry(key)) {
            throw IllegalArgumentException()
        }

        this[key] = FragmentHistoryEntry(key, fragment)
    }

    fun getEntry(key: String): FragmentHistoryEntry? {
        return get(key)
    }

    fun getFragments(): List<Fragment> {
        return values.map { it.fragment }
    }

    fun hasEntry(key: String): Boolean {
        return containsKey(key)
    }

    fun removeEntry(key: String): FragmentHistoryEntry? {
        return remove(key)
    }

    fun removeLastEntry(): FragmentHistoryEntry? {
        var entry: FragmentHistoryEntry? = null

        try {
            val keys = keys
            // last() on an empty key set throws NoSuchElementException, which the catch below
            // swallows, so entry stays null.
            entry = remove(keys.last())
        } catch (e: Exception) {
            // an empty history yields null
        }

        return entry
    }
}
