package com.naver.prismplayer.api.playinfo.dash

/**
 * Numeric fields default to -1 when not given, except startNumber, which defaults to 0. Callers
 * must check for -1 before using a value.
 */
data class SegmentTemplate(
    val initialization: SegmentURL?,

    val timescale: Long = -1L,
    val presentationTimeOffset: Long = -1L,
    val startNumber: Long = 0L,
    val endNumber: Long = -1L,
    val duration: Long = -1L,

    val segmentTimeline: SegmentTimeline? = null,
    val initializationTemplate: TemplateURL? = null,
    val mediaTemplate: TemplateURL? = null
) : SegmentInfo {

    // Prefers the initialization template when present; otherwise falls back to the fixed initialization URL.
    fun getResolvedInitializationUrl(id: String, bitrate: Int) = initializationTemplate?.let {
        // A URL built from the template always gets start 0 and length -1 here. Any fixed byte
        // range is used only on the fallback path.
        SegmentURL(it.buildUri(id, 0, bitrate, 0), 0, -1)
    } ?: initialization
}
