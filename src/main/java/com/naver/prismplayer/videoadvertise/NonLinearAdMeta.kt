/*
 * Carries one non-linear ad's creative and click fields; strings default to empty, offset and
 * duration to -1.
 */
package com.naver.prismplayer.videoadvertise

data class NonLinearAdMeta @JvmOverloads constructor(
    val id: String = "",
    val creativeType: String = "",
    val extraInfo: String = "",
    val apiFramework: String = "",
    val clickTracking: String = "",
    val clickThrough: String = "",
    val offset: Long = -1,
    val duration: Long = -1,
    var trackings: List<TrackingInfo>? = null
)
