/*
 * Event listing the peers whose pub-subgroup was updated, with a list view and equality based on
 * array content.
 */
package com.linecorp.planetkit

class PlanetKitConferencePubSubgroupUpdatedEvent(
    val updatedPeers: Array<PlanetKitConferenceSubgroupUpdatePeerData>?
) : Event() {
    val updatedPeerList = updatedPeers?.toList() ?: emptyList()

    override fun toString(): String {
        // contentToString prints "null" for a null array, so formatting an event built with null
        // does not throw.
        return "PlanetKitConferencePubSubgroupUpdatedEvent(nUpdatedPeers=${updatedPeers.contentToString()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitConferencePubSubgroupUpdatedEvent) return false
        if (!updatedPeers.contentEquals(other.updatedPeers)) return false
        return true
    }

    override fun hashCode(): Int {
        return updatedPeers?.contentHashCode() ?: 0
    }
}
