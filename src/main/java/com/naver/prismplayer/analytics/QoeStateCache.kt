/*
 * A process-wide LRU cache of per-key QoE state, holding up to 1000 items. Getting a missing key
 * creates, stores and returns a new item with false flags and zero counters.
 */
package com.naver.prismplayer.analytics

import androidx.collection.LruCache
import com.naver.prismplayer.analytics.qoe.QoeSnapshot

/**
 * QoE 정보 수집 상태를 유지하는 LruCache.
 */
@Suppress("MemberVisibilityCanBePrivate")
object QoeStateCache : LruCache<String, QoeStateCache.Item>(1000) {

    data class Item(
            var isPcSent: Boolean = false,
            var isPtSent: Boolean = false,
            var qoeLogOrder: Int = 0,
            var qoeMediaLogOrder: Int = 0,
            var qoeSnapshot: QoeSnapshot? = null)

    override fun create(key: String): Item? = Item()
}
