package com.navercorp.fennonia.core.eventbus

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.InternalSeApi

@OptIn(InternalSeApi::class)
object SEEventBusHolder {

    /**
     * Holds one bus per editor instance key: the registry's, so both names give an editor the same bus.
     */
    private val eventBuses: MutableMap<String, SEEventBus> = EventBusRegistry.eventBuses

    fun getEventBus(editorKey: EditorKey): SEEventBus {
        val key = editorKey.instance
        var eventBus: SEEventBus? = eventBuses[key]
        // Creates the bus on first request, so later calls with the same key share it.
        if (eventBus == null) {
            eventBus = SEEventBus(editorKey)
            eventBuses[key] = eventBus
        }
        return eventBus
    }

    /**
     * Replaces any bus already stored under this key.
     */
    fun putEventBus(editorKey: EditorKey, eventBus: SEEventBus) {
        eventBuses[editorKey.instance] = eventBus
    }
}
