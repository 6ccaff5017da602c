package com.linecorp.planetkit.session.conference.subgroup

/**
 * Reasons for call subscribe() to be failed.
 *
 */
enum class PlanetKitSubscribeFailReason(internal val nRep: Int) {
    TIMEOUT(1),

    /**
     * Stream attribute has not configured properly
     */
    WRONG_ATTRIBUTE(2),

    /**
     * Reached Max Subgroup Count
     */
    OVER_MAX_SUBGROUP_COUNT(3),

    /**
     * Already subscribed target subgroup
     */
    ALREADY_SUBSCRIBED(4),

    UNKNOWN(1_000);
    companion object {
        fun fromCode(code: Int): PlanetKitSubscribeFailReason {
            // Every code other than 1 to 4 or 1_000, including zero and negatives, maps to
            // UNKNOWN.
            return values().find { it.nRep == code } ?: UNKNOWN
        }
    }
}
