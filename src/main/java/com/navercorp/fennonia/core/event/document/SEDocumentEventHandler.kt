/*
 * Base for document-level handlers: once subscribe() registers an instance with the bus, each
 * SEComponentUpdatedEvent makes the adapter redraw that one component through
 * notifyComponentChanged.
 */
package com.navercorp.fennonia.core.event.document

import com.navercorp.fennonia.core.SEDocumentAdapter
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

abstract class SEDocumentEventHandler(
    open val documentAdapter: SEDocumentAdapter<*>,
    eventBus: SEEventBus
) : SEBaseEventHandler(eventBus) {

    @Subscribe(targetEvent = SEComponentUpdatedEvent::class)
    fun onComponentUpdated(event: SEComponentUpdatedEvent) {
        documentAdapter.notifyComponentChanged(event.component)
    }
}
