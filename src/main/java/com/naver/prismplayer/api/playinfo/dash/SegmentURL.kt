/*
 * Holds an optional base URL with a start and length; SegmentTemplate builds one with start 0 and
 * length -1.
 */
package com.naver.prismplayer.api.playinfo.dash

data class SegmentURL(
    val baseUrl: String? = null,
    val start: Long,
    val length: Long
)
