package eventhandler

import com.navercorp.fennonia.core.eventbus.SEEventBus

/**
 * An editor event handler: its public methods annotated with Subscribe receive the events posted on
 * [eventBus] from [register] until [unregister].
 */
abstract class BaseEventHandler(val eventBus: SEEventBus) {

    open fun register() {
        eventBus.register(this)
    }

    open fun unregister() {
        eventBus.unregister(this)
    }
}
