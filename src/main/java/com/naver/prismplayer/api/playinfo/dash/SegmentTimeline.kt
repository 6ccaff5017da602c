/*
 * Wraps an optional list of segment timeline elements, which defaults to null.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentTimeline(
    val elements: List<SegmentTimelineElement>? = null
)
