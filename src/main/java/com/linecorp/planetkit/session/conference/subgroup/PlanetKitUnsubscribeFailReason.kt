/*
 * Maps integer failure codes for unsubscribe() to enum values by their nRep field.
 */
package com.linecorp.planetkit.session.conference.subgroup

/**
 * Reasons for call unsubscribe() to be failed.
 *
 */
enum class PlanetKitUnsubscribeFailReason(internal val nRep: Int) {
    HAS_ACTIVE_AUDIO(1),
    HAS_ACTIVE_VIDEO(2),
    NOT_SUBSCRIBED(3),
    HAS_ACTIVE_SCREEN_SHARE(4),
    UNKNOWN(1_000);
    companion object {
        fun fromCode(code: Int): PlanetKitUnsubscribeFailReason {
            // Matching is by nRep, not ordinal, so code 4 gives HAS_ACTIVE_SCREEN_SHARE, while 0
            // or any unlisted code gives UNKNOWN.
            return values().find { it.nRep == code } ?: UNKNOWN
        }
    }
}
