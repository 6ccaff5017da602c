/*
 * Receives leveled log messages from NeloLogDispatcher, and the host delegate implements it
 * through CineditorConfigDelegate.
 */
package com.navercorp.cineditor.common.config

interface NeloLogger {
    fun movieEditNelo(level: NeloLevel, tag: String?, msg: String, throwable: Throwable?)

    enum class NeloLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR,
        FATAL
    }
}
