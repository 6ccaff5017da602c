/*
 * Maps native integer codes to audio event types; fromRepresentation scans every constant and
 * returns null for a code such as 3 that matches none.
 */
package com.linecorp.planetkit.audio.internal

internal enum class AudioEventType(val nRepresentation: Int) {
    RECORD_RAW_AUDIO(1), PLAY_RAW_AUDIO(2);

    companion object {
        fun fromRepresentation(nRepresentation: Int): AudioEventType? {
            for (type in values()) {
                if (type.nRepresentation == nRepresentation) {
                    return type
                }
            }
            return null
        }
    }
}
