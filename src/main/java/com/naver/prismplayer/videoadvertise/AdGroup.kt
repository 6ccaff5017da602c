/*
 * Holds one ad group's roll, timing, notice and targeting values, with most timing fields
 * defaulting to -1.
 */
package com.naver.prismplayer.videoadvertise

/**
 * JvmOverloads gives Java callers constructors that can omit trailing arguments, and only the
 * three notice fields can change after construction.
 */
data class AdGroup @JvmOverloads constructor(
    val roll: String = "",
    val adSystem: String = "",
    val offset: Long = -1,
    val offsetType: OffsetType = OffsetType.CONTENT_ELAPSED_TIME,
    val freezone: Long = -1,
    val duration: Long = -1,
    var showNotice: Boolean = false,
    var showNoticeOffset: Long = -1,
    var showNoticeDuration: Long = 0,
    val targetCreativeId: String = "",
    val targetId: String = "",
    val adUrl: String = ""
)
