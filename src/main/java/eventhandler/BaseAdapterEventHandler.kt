package eventhandler

import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus

/**
 * An event handler that works on the screen's document adapter ([adapter]).
 */
abstract class BaseAdapterEventHandler<A>(val adapter: A, eventBus: SEEventBus) : SEBaseEventHandler(eventBus)
