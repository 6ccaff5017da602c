/*
 * Gives explicit segment URLs with an optional initialization URL, as one SegmentInfo kind that a
 * Representation can hold.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentList(
    val initialization: SegmentURL?,
    val timescale: Long,
    val presentationTimeOffset: Long,
    val startNumber: Long,
    val duration: Long,
    val segmentTimeline: SegmentTimeline? = null,
    val mediaSegments: List<SegmentURL>? = null
) : SegmentInfo
