/*
 * Keeps values and their clear callbacks in two insertion-ordered maps keyed by string.
 */
package com.naver.prismplayer.utils

/**
 * 객체와 그 해제 콜백을 키로 보관하고 이를 재사용하기 위한 저장 객체
 */
class RecyclableCache {
    val values: MutableMap<String, Any> = linkedMapOf()
    val clearers: MutableMap<String, (Any) -> Unit> = linkedMapOf()

    fun recycleAll() {
        for ((key, value) in values) {
            // Callbacks run in insertion order, and a value with no callback is dropped without
            // one.
            clearers[key]?.invoke(value)
        }
        values.clear()
    }

    operator fun contains(key: String) = key in values

    operator fun get(key: String): Any? = values[key]

    fun pop(key: String): Any? {
        return remove(key)
    }

    /**
     * Reusing a key replaces both entries without clearing the old value.
     */
    fun putRecyclable(key: String, recyclable: Any, onClear: (Any) -> Unit) {
        putValue(key, recyclable)
        putOnClear(key, onClear)
    }

    /**
     * Drops the callback without running it, so the caller now owns the returned value.
     */
    fun remove(key: String): Any? {
        clearers.remove(key)
        return values.remove(key)
    }

    private fun putValue(key: String, recyclable: Any) {
        values[key] = recyclable
    }

    private fun putOnClear(key: String, onClear: (Any) -> Unit) {
        clearers[key] = onClear
    }
}
