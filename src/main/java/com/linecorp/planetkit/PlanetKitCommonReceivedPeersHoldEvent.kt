/*
 * Event holding received peer hold data, with a list view and equality and hashing over the
 * contents of the non-null array.
 */
package com.linecorp.planetkit

class PlanetKitCommonReceivedPeersHoldEvent(
    val nPeerHoldData: Array<PlanetKitCommonReceivedPeerHoldData>
) : Event() {
    val peerHoldList = nPeerHoldData.toList()

    override fun toString(): String {
        return "PlanetKitCommonReceivedPeersHoldEvent(nPeerHoldData=${nPeerHoldData.contentToString()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitCommonReceivedPeersHoldEvent) return false
        // contentEquals compares element by element, so two events built from different arrays
        // with equal entries are equal.
        if (!nPeerHoldData.contentEquals(other.nPeerHoldData)) return false
        return true
    }

    override fun hashCode(): Int {
        return nPeerHoldData.contentHashCode()
    }
}
