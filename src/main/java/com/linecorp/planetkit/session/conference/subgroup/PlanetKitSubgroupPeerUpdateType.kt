/*
 * Maps integer codes to the kinds of subgroup update sent about a peer, matched by nRep.
 */
package com.linecorp.planetkit.session.conference.subgroup

/**
 * Peer's Subgroup update type to clients
 *
 */
enum class PlanetKitSubgroupPeerUpdateType(internal val nRep: Int) {
    NONE(0),
    PUBLIC(1),
    PRIVATE(2);
    companion object {
        fun fromCode(code: Int): PlanetKitSubgroupPeerUpdateType {
            // Any unmatched code falls back to PUBLIC rather than NONE, so code 7 yields PUBLIC.
            return values().find { it.nRep == code } ?: PUBLIC
        }
    }
}
