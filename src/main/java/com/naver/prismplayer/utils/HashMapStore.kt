/*
 * Backs MapStore with an in-memory HashMap, where storing null deletes the key, so no null value
 * is ever kept.
 */
package com.naver.prismplayer.utils

import kotlin.Pair
import kotlin.collections.HashMap

class HashMapStore<K, V> : MapStore<K, V> {

    private val map = HashMap<K, V>()

    override fun get(key: K): V? = map[key]

    override fun set(key: K, value: V?) {
        if (value == null) {
            map.remove(key)
        } else {
            map[key] = value
        }
    }

    /**
     * Builds a new list, so later writes do not change it.
     */
    override fun entries(): List<Pair<K, V>> = map.map { it.key to it.value }

    override fun clear() = map.clear()

}
