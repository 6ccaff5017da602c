/*
 * Holds one mutable transcoding error type, shared by all callers, starting at UNKNOWN.
 */
package com.navercorp.cineditor.transcoding

object ERROR: BaseHolder() {
    enum class Type {
        UNKNOWN,
        NOT_SUPPORTED,
        VIDEO_LENGTH_TOO_SHORT
    }

    var type: Type = Type.UNKNOWN
}
