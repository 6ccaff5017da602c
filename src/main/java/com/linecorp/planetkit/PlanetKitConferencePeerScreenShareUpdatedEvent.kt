package com.linecorp.planetkit

import com.linecorp.planetkit.video.PlanetKitScreenShareState

/**
 * Native event: a conference peer's screen share in the subgroup subgroupName changed to the
 * state whose native code is nState.
 */
class PlanetKitConferencePeerScreenShareUpdatedEvent(
    val peer: InternalConferencePeerData,
    val subgroupName: String,
    nState: Int
) : Event() {
    val state: PlanetKitScreenShareState = PlanetKitScreenShareState.fromCode(nState)

    override fun toString(): String {
        return "PlanetKitConferencePeerScreenShareUpdatedEvent(peer=$peer, subgroupName=$subgroupName, state=$state)"
    }
}
