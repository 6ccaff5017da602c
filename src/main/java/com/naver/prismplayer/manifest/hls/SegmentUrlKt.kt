/*
 * Builds a segment URL from an optional prefix, the segment number and an optional suffix; format
 * only hands its arguments to formatSegmentUrl.
 */
package com.naver.prismplayer.manifest.hls

import java.text.DecimalFormat

/**
 * Splits a template at its last %d or %Nd marker: seg_%05d.ts gives seg_, 05 and .ts.
 */
internal val TEMPLATE_REGEX = "^(.*)%(\\d*)d(.*)$".toRegex()

internal fun format(prefix: String?, lengthFormat: DecimalFormat?, suffix: String?, segmentNumber: Long): String {
    return formatSegmentUrl(prefix, lengthFormat, suffix, segmentNumber)
}

fun formatSegmentUrl(prefix: String?, lengthFormat: DecimalFormat?, suffix: String?, segmentNumber: Long): String {
    val urlFormat = StringBuilder()
    prefix?.run {
        urlFormat.append(prefix)
    }
    // A format of 00000 turns 42 into 00042; with no format the number is appended as is.
    lengthFormat?.run {
        urlFormat.append(lengthFormat.format(segmentNumber))
    } ?: run {
        urlFormat.append(segmentNumber)
    }
    suffix?.run {
        urlFormat.append(suffix)
    }
    return urlFormat.toString()
}
