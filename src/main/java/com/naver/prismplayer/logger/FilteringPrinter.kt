package com.naver.prismplayer.logger

/**
 * Forwards a call only when predicate accepts its priority and tag.
 */
class FilteringPrinter(
    val printer: Logger.LogPrinter,
    val predicate: (priority: Int, tag: String?) -> Boolean
) : Logger.LogPrinter {
    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        if (predicate(priority, tag)) {
            printer.log(priority, tag, message, throwable)
        }
    }
}
