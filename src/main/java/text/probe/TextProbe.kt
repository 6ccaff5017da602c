@file:JvmName("TextProbe")

package text.probe

import java.io.EOFException
import okio.Buffer

/**
 * Checks whether the first code points of this buffer contain no control characters other than whitespace.
 */
fun Buffer.isPrintable(): Boolean {
    try {
        val prefix = Buffer()
        // Copying leaves this buffer unread. At most 16 code points are checked, and an empty
        // buffer returns true.
        this.copyTo(prefix, 0L, minOf(this.size, 64L))
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }

            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }

        return true
    } catch (e: EOFException) {
        return false
    }
}
