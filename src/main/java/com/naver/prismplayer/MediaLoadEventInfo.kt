/*
 * Records the details of a single media load as a value object: the URI, bytes loaded, load time,
 * media duration, total buffered duration and request time.
 */
package com.naver.prismplayer

import android.net.Uri

data class MediaLoadEventInfo(
    val uri: Uri,
    val bytesLoaded: Long,
    val loadDurationMs: Long,
    val mediaDuration: Long,
    val totalBufferedDurationMs: Long,
    val requestTimeMs: Long
) {
    /**
     * Compares all six constructor properties in turn and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaLoadEventInfo) return false

        if (uri != other.uri) return false
        if (bytesLoaded != other.bytesLoaded) return false
        if (loadDurationMs != other.loadDurationMs) return false
        if (mediaDuration != other.mediaDuration) return false
        if (totalBufferedDurationMs != other.totalBufferedDurationMs) return false
        if (requestTimeMs != other.requestTimeMs) return false

        return true
    }

    /**
     * Combines the same six fields as equals with a multiplier of 31, so equal instances always
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + bytesLoaded.hashCode()
        result = 31 * result + loadDurationMs.hashCode()
        result = 31 * result + mediaDuration.hashCode()
        result = 31 * result + totalBufferedDurationMs.hashCode()
        result = 31 * result + requestTimeMs.hashCode()
        return result
    }
}
