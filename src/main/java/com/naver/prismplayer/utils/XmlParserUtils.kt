/*
 * Helpers for walking an XmlPullParser. The tag tests only inspect the current event and can match
 * a name exactly or after dropping a namespace prefix. readText and skipSubtree advance the parser
 * and expect it to start on a start tag.
 */
package com.naver.prismplayer.utils

import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object XmlParserUtils {

    @Throws(XmlPullParserException::class)
    fun isEndTag(xpp: XmlPullParser) = xpp.eventType == XmlPullParser.END_TAG

    @Throws(XmlPullParserException::class)
    fun isEndTagNamed(xpp: XmlPullParser, name: String) = isEndTag(xpp) && xpp.name == name

    @Throws(XmlPullParserException::class)
    fun isStartTag(xpp: XmlPullParser) = xpp.eventType == XmlPullParser.START_TAG

    @Throws(XmlPullParserException::class)
    fun isStartTagNamed(xpp: XmlPullParser, name: String) = isStartTag(xpp) && xpp.name == name

    @Throws(XmlPullParserException::class)
    fun isStartTagNameMatch(xpp: XmlPullParser, name: String) = isStartTag(xpp) && xpp.getName().stripPrefix() == name

    @Throws(XmlPullParserException::class, IOException::class)
    fun readText(xpp: XmlPullParser, label: String): String? {
        // Keeps the text of the last TEXT event before the end tag named label, skipping any child
        // elements; it stays empty if no text appears.
        var ret: String? = ""

        do {
            xpp.next()
            if (xpp.eventType == XmlPullParser.TEXT) {
                ret = xpp.text
            } else {
                skipSubtree(xpp)
            }

        } while (!isEndTagNamed(xpp, label))

        return ret
    }

    fun getAttributeValue(xpp: XmlPullParser, attributeName: String): String? {
        var i = 0
        val attributeCount = xpp.attributeCount
        while (i < attributeCount) {
            if (xpp.getAttributeName(i).stripPrefix() == attributeName) {
                return xpp.getAttributeValue(i)
            }
            i++
        }

        return null
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun skipSubtree(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            return
        }

        // l counts open tags, starting at 1 for the current one: <a><b/></a> goes 1, 2, 1, 0 and
        // stops with the parser on </a>.
        var l = 1
        while (l != 0) {
            val next = parser.next()
            when (next) {
                XmlPullParser.START_TAG -> l++
                XmlPullParser.END_TAG -> l--
            }
        }
    }

    /**
     * Drops everything up to the first colon, so "ns:tag" becomes "tag".
     */
    private fun String.stripPrefix(): String {
        val name = this
        val index = name.indexOf(':')
        return if (index != -1) {
            name.substring(index + 1)
        } else {
            name
        }
    }
}
