/*
 * Carries DASH SegmentBase attributes for a representation: timescale, optional initialization
 * segment, index byte range and availability timing.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentBase(
    val initialization: SegmentURL?,
    val timeScale: Int,
    val presentationTimeOffset: Long?,
    val indexRange: String?,
    val indexRangeExact: Boolean = false,
    val availabilityTimeOffset: Double?,
    val availabilityTimeComplete: Boolean?
)
