/*
 * Adds optional metadata sections to a Descriptor, each section defaulting to null.
 */
package com.naver.prismplayer.api.playinfo.dash

class VideoMeta(
    schemeIdUri: String,
    value: String? = null,
    id: String? = null,
    val endCredits: EndCredits? = null,
    val summary: Summary? = null,
    val thumbnails: Thumbnails? = null,
    val advertise: Advertise? = null,
    val trackingSet: TrackingSet? = null,
    val subtitleSet: SubtitleSet? = null,
    val metaPolicySet: MetaPolicySet? = null
) : Descriptor(schemeIdUri, value, id)
