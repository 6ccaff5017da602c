/*
 * Sends each log call to every registered NeloLogger in registration order, with a fixed NeloLevel
 * for each method. Registration skips a logger that is already present by equals, so registering
 * it twice still gives a single delivery. With no loggers registered, every call does nothing.
 */
package com.navercorp.cineditor.common.config

object NeloLogDispatcher {
    /**
     * Entries stay for the life of the process, because nothing here removes them.
     */
    private val loggers = ArrayList<NeloLogger>()

    fun registerLogger(logger: NeloLogger) {
        if (!loggers.contains(logger)) {
            loggers.add(logger)
        }
    }

    fun logDebug(tag: String?, msg: String, throwable: Throwable?) {
        loggers.forEach { it.movieEditNelo(NeloLogger.NeloLevel.DEBUG, tag, msg, throwable) }
    }

    fun logInfo(tag: String?, msg: String, throwable: Throwable?) {
        loggers.forEach { it.movieEditNelo(NeloLogger.NeloLevel.INFO, tag, msg, throwable) }
    }

    fun logWarn(tag: String?, msg: String, throwable: Throwable?) {
        loggers.forEach { it.movieEditNelo(NeloLogger.NeloLevel.WARN, tag, msg, throwable) }
    }

    fun logError(tag: String?, msg: String, throwable: Throwable?) {
        loggers.forEach { it.movieEditNelo(NeloLogger.NeloLevel.ERROR, tag, msg, throwable) }
    }

    fun logFatal(tag: String?, msg: String, throwable: Throwable?) {
        loggers.forEach { it.movieEditNelo(NeloLogger.NeloLevel.FATAL, tag, msg, throwable) }
    }
}
