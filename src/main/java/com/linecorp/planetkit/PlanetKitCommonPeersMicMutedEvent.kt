/*
 * Event holding the peers whose mic was muted, exposing them as a list and comparing events by
 * array content rather than identity.
 */
package com.linecorp.planetkit

class PlanetKitCommonPeersMicMutedEvent(
    val peers: Array<InternalConferencePeerData>?
) : Event() {
    /**
     * A null array becomes an empty list, so this property is never null.
     */
    val peerList = peers?.toList() ?: emptyList()

    override fun toString(): String {
        return "PlanetKitCommonPeersMicMutedEvent(nPeers=${peers.contentToString()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitCommonPeersMicMutedEvent) return false
        if (!peers.contentEquals(other.peers)) return false
        return true
    }

    override fun hashCode(): Int {
        return peers?.contentHashCode() ?: 0
    }
}
