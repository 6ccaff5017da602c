/*
 * Holds a segment name template, an optional timeline list and a start number.
 */
package com.naver.prismplayer.manifest.hls

data class SegmentTemplate(
    var template: String? = null,
    var timeline: List<Double>? = null,
    var startNumber: Long = 0L
)
