package com.naver.prismplayer.logger

class CompositePrinter(val printers: List<Logger.LogPrinter>) : Logger.LogPrinter {
    constructor(vararg printers: Logger.LogPrinter) : this(printers.toList())

    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        // Printers are called in list order; an exception skips the rest.
        printers.forEach { printer ->
            printer.log(priority, tag, message, throwable)
        }
    }
}
