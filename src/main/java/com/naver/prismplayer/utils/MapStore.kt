package com.naver.prismplayer.utils

/**
 * Generic key-value stores that supports read, write, list operations.
 */
interface MapStore<K, V> {
    operator fun set(key: K, value: V?)
    operator fun get(key: K): V?
    fun entries(): List<Pair<K, V>>
    /**
     * Copies through set, so matching keys are overwritten and keys absent from the source are
     * kept.
     */
    fun putAll(map: MapStore<K, V>) = map.entries().forEach { this[it.first] = it.second }
    fun clear()
}
