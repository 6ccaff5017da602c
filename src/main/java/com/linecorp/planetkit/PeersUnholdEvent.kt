/*
 * Event carrying an optional array of peers. Equality and hash compare array contents, not
 * identity, and two null arrays count as equal.
 */
package com.linecorp.planetkit

import java.util.Arrays

internal class PeersUnholdEvent(val peers: Array<InternalConferencePeerData>?) : Event() {
    override fun toString() = "PlanetKitCommonReceivedPeersUnholdEvent(nPeers=${Arrays.toString(peers)})"
    /**
     * A null array becomes an empty list, so readers never see null.
     */
    val peerList: List<InternalConferencePeerData> = peers?.toList() ?: emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeersUnholdEvent) return false

        if (!peers.contentEquals(other.peers)) return false

        return true
    }

    override fun hashCode(): Int {
        return peers?.contentHashCode() ?: 0
    }
}
