/*
 * Wraps one printer and forwards a call only when the predicate accepts its level and tag.
 */
package com.naver.prismplayer.logger

class FilteringPrinter(
    val printer: Logger.LogPrinter,
    val predicate: (priority: Int, tag: String?) -> Boolean
) : Logger.LogPrinter {
    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        if (predicate(level, tag)) {
            printer.print(level, tag, message, e)
        }
    }
}
