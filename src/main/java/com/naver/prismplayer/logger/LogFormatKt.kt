/*
 * Helpers for rendering log data: bytes as readable ASCII text and priorities as one-letter
 * labels.
 */
package com.naver.prismplayer.logger

import android.util.Log

/**
 * Accepts space through tilde, the printable ASCII range.
 */
internal fun isPrintable(c: Int): Boolean = c in 0x20 until 0x7F

internal fun ByteArray.toPrintableString(): String {
    val sb = StringBuilder()
    this.forEach { c ->
        if (isPrintable(c.toInt())) {
            sb.append(c.toChar())
        } else {
            sb.append('.')
        }
    }
    return sb.toString()
}

internal fun Int.priorityLabel(): String {
    return when (this) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        Log.ASSERT -> "A"
        else -> "L#${this}"
    }
}
