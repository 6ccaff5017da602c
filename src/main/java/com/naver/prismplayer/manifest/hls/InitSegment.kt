/*
 * Locates an init segment by an optional URL and an optional byte range.
 */
package com.naver.prismplayer.manifest.hls

import kotlin.ranges.LongRange

data class InitSegment(
    val initSegmentUrl: String? = null,
    val initRange: LongRange? = null
)
