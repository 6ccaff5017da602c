/*
 * Builds an XmlPathParser over this parser, lets build configure it, then returns whatever
 * Throwable parse reports.
 */
package com.naver.prismplayer.utils

import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Throws(IOException::class, XmlPullParserException::class)
internal fun XmlPullParser.parseWith(build: XmlPathParser.() -> Unit): Throwable? {
    val parser = XmlPathParser(this)
    parser.build()
    return parser.parse()
}
