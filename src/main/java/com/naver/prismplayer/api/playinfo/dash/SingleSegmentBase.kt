/*
 * Describes single-segment media by an optional initialization URL, a timescale, an optional time
 * offset, and an index start and length.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SingleSegmentBase(
    val initialization: SegmentURL?,
    val timescale: Long,
    val presentationTimeOffset: Long?,
    val indexStart: Long,
    val indexLength: Long
) : SegmentInfo
