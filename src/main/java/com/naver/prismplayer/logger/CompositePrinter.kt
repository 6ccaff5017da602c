/*
 * Fans each log call out to a fixed list of printers, in list order.
 */
package com.naver.prismplayer.logger

class CompositePrinter(val printers: List<Logger.LogPrinter>) : Logger.LogPrinter {
    constructor(vararg printers: Logger.LogPrinter) : this(printers.toList())

    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        // If one printer throws, the printers after it are not called.
        printers.forEach { printer ->
            printer.print(level, tag, message, e)
        }
    }
}
