/*
 * Process-wide logging facade. Each level method forwards tag, message and optional throwable to
 * one shared LogDispatcher and returns the LogCallerInfo it produces. Adapters registered through
 * addAdapter become handlers of that same dispatcher.
 */
package com.linecorp.planetkit

internal object PlanetKitLog {
    /**
     * Created once along with the object. The private setter stops outside code from replacing it,
     * so every adapter added stays on the dispatcher that the level methods use.
     */
    var printer = LogDispatcher()
        private set

    fun addAdapter(adapter: FormattedLogger) {
        printer.addHandler(ObjectUtils.requireNonNull(adapter))
    }

    fun verbose(tag: String, message: String, tr: Throwable?): LogCallerInfo {
        return printer.verbose(tag, message, tr)
    }

    fun debug(tag: String, message: String, tr: Throwable?): LogCallerInfo {
        return printer.debug(tag, message, tr)
    }

    fun info(tag: String, message: String, tr: Throwable?): LogCallerInfo {
        return printer.info(tag, message, tr)
    }

    /**
     * Named warning here, but it forwards to the dispatcher's warn.
     */
    fun warning(tag: String, message: String, tr: Throwable?): LogCallerInfo {
        return printer.warn(tag, message, tr)
    }

    fun error(tag: String, message: String, tr: Throwable?): LogCallerInfo {
        return printer.error(tag, message, tr)
    }

    fun wtf(tag: String, message: String, tr: Throwable?): LogCallerInfo {
        return printer.wtf(tag, message, tr)
    }
}
