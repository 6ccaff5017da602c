/*
 * Renders one media segment entry: an optional EXTINF line, an optional byte-range line, then the
 * path.
 */
package com.naver.prismplayer.manifest.hls

import java.util.Locale

class MediaSegment(
    val path: String,
    val startTime: Long = Long.MIN_VALUE + 1,
    var duration: Double = -9.223372036854776E18,
    val hasByteRange: Boolean = false,
    val byteOffset: Long = -1,
    val byteLength: Long = -1,
    val lastByteOffset: Long = -1
) : HlsEntry() {
    override fun describe(): String = StringBuilder().run {
        // The default duration is negative, so EXTINF appears only once a positive duration is
        // set; 4.0 gives #EXTINF:4.000000,
        if (duration > 0) {
            append("#EXTINF:${String.format(Locale.US, "%.6f", duration)},")
        }
        if (hasByteRange) {
            append("\n#EXT-X-BYTERANGE:${byteLength}")
            // The @offset is left out when the segment starts right after the previous one, e.g.
            // lastByteOffset 999 and byteOffset 1000.
            if (lastByteOffset + 1 != byteOffset) {
                append("@$byteOffset")
            }
        }
        append('\n')
        append(path)
        toString()
    }
}
