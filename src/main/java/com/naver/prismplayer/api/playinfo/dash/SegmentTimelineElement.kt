/*
 * Pairs a segment's start time with its duration, both required Long values.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentTimelineElement(
    val startTime: Long,
    val duration: Long
)
