package com.naver.prismplayer.api.playinfo.dash

/**
 * A DASH `Period`: [range] is its `start` and `duration` in milliseconds (0 when absent),
 * [href] its `xlink:href` (a manifest loaded on its own), [adaptationSets] its sets and
 * [supplementalProperties] its descriptors (the video information among them).
 */
class Period(
    val id: String? = null,
    val range: Range = Range(0L, 0L),
    val href: String? = null,
    val adaptationSets: List<AdaptationSet> = emptyList(),
    val supplementalProperties: List<Descriptor>? = null
)
