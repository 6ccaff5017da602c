/*
 * Passes each ComponentHolder event from the event bus to the document adapter, telling it which
 * component changed.
 */
package document.component

import com.navercorp.fennonia.core.SEDocumentAdapter
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

abstract class DocumentComponent(
    open val adapter: SEDocumentAdapter<*>,
    eventBus: SEEventBus,
) : SEBaseEventHandler(eventBus) {

    @Subscribe(targetEvent = ComponentHolder::class)
    fun onComponentUpdated(componentHolder: ComponentHolder) {
        // Reads the open adapter property through its getter, so a subclass that overrides it gets
        // the change on its own adapter.
        this.adapter.notifyComponentChanged(componentHolder.component)
    }
}
