/*
 * Maps a native integer code to a video event type; only code 2 resolves, and any other value
 * yields null.
 */
package com.linecorp.planetkit.audio.internal

internal enum class VideoEventType(val nRepresentation: Int) {
    PLAY_RAW_VIDEO(2);

    companion object {
        fun fromRepresentation(nRepresentation: Int): VideoEventType? {
            for (type in values()) {
                if (type.nRepresentation == nRepresentation) {
                    return type
                }
            }
            return null
        }
    }
}
