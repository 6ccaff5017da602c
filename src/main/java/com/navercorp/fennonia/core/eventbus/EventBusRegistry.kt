/*
 * Hands out one event bus per editor instance, creating it on first request, so each editor's
 * events stay separate.
 */
package com.navercorp.fennonia.core.eventbus

import com.navercorp.android.fennonia.commons.EditorKey

/**
 * EditorKey 단위로 격리된 이벤트 버스를 관리합니다.
 */
object EventBusRegistry {
    val eventBuses: MutableMap<String, SEEventBus> = LinkedHashMap()

    /**
     * Keys that share the same instance value get the same bus back.
     */
    fun getEventBus(editorKey: EditorKey): SEEventBus =
        eventBuses.getOrPut(editorKey.instance) { SEEventBus(editorKey) }
}
