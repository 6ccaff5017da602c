package com.naver.prismplayer.api.playinfo.dash

/**
 * A DASH `AdaptationSet`: its [representations] (the qualities of one media kind), its [roles]
 * (`Role`, `SupplementalProperty` and `EssentialProperty` descriptors; the first set's carry the
 * media dimension and loudness) and [manifestUrl], the set's own playlist URL when the MPD names
 * one (its `manifestUrl` attribute).
 */
class AdaptationSet(
    val representations: List<Representation>,
    val roles: List<Role>? = null,
    val manifestUrl: String? = null
)
