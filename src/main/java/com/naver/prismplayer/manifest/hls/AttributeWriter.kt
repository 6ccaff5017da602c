/*
 * Writes one comma-separated tag line: the constructor adds the tag and colon, then attributes
 * follow.
 */
package com.naver.prismplayer.manifest.hls

internal class AttributeWriter internal constructor(tag: String, private val stringBuilder: StringBuilder) {
    private var count: Int = 0

    init {
        stringBuilder.append("$tag:")
    }

    fun writeAttribute(text: String) {
        writeSeparator()
        stringBuilder.append(text)
    }

    fun writeSeparator() {
        // count rises on every call, so only the first call skips the comma.
        if (count++ > 0) {
            stringBuilder.append(',')
        }
    }
}
