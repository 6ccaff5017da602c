/*
 * Static facade that forwards each leveled log call to the NeloLogger given to init. Until init
 * runs, every call is a silent no-op because the delegate is null.
 */
package com.navercorp.android.fennonia.commons.configs

object SENeloLogger {

    private var logger: NeloLogger? = null

    fun debug(errorCode: String, message: String) {
        logger?.debug(errorCode, message)
    }

    fun error(errorCode: String, message: String) {
        logger?.error(errorCode, message)
    }

    fun fatal(errorCode: String, message: String) {
        logger?.fatal(errorCode, message)
    }

    fun info(errorCode: String, message: String) {
        logger?.info(errorCode, message)
    }

    /**
     * A later call replaces the earlier logger.
     */
    fun init(logger: NeloLogger) {
        this.logger = logger
    }

    fun warn(errorCode: String, message: String) {
        logger?.warn(errorCode, message)
    }
}
