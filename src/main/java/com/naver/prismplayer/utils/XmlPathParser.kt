/*
 * Walks an XmlPullParser once and passes text to listeners registered by absolute element path. A
 * stack of open tag names forms the path of each text node. Listeners must be added before parse.
 * When a required path never matched, parse returns an error instead of throwing.
 */
package com.naver.prismplayer.utils

import org.xmlpull.v1.XmlPullParser
import java.util.Stack

internal class XmlPathParser(val parser: XmlPullParser) {

    class PathCallback(val path: String, val optional: Boolean, val consumer: (String) -> Unit) {
        var matchCount = 0

        fun dispatch(value: String) {
            matchCount++
            consumer(value)
        }
    }

    val listeners = mutableListOf<PathCallback>()

    fun parse(): Throwable? {
        val hierarchy = Stack<String>()
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            // The parser advances before the event is handled, so the event it is on when parse
            // starts is not processed.
            parser.next()
            when (parser.eventType) {
                XmlPullParser.START_TAG -> hierarchy.push(parser.name)
                XmlPullParser.END_TAG -> hierarchy.pop()
                XmlPullParser.TEXT -> parser.text?.let { value ->
                    if (!value.isNullOrBlank()) {
                        // For <a><b>x</b></a>, the open tags a and b give "/a/b", and every
                        // listener with exactly that path receives x.
                        val path = hierarchy.joinToString("/", "/")
                        listeners.filter { it.path == path }
                                .forEach { it.dispatch(value) }
                    }
                }
            }
        }
        // Only the first required listener with no match is reported.
        listeners.firstOrNull { !it.optional && it.matchCount == 0 }?.let {
            return IllegalStateException("Failed to find path `${it.path}`")
        }
        return null
    }

    fun addPathListener(path: String, optional: Boolean = false, consumer: (String) -> Unit) {
        listeners.add(PathCallback(path, optional, consumer))
    }
}
