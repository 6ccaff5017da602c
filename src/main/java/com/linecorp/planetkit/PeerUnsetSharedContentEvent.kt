/*
 * Event carrying one peer. toString, equals and hashCode all rest on that peer alone.
 */
package com.linecorp.planetkit

internal class PeerUnsetSharedContentEvent(
        val peer: InternalConferencePeerData) : Event() {
    override fun toString() = "PlanetKitCommonPeerUnsetSharedContentEvent(peer=$peer)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeerUnsetSharedContentEvent) return false

        if (peer != other.peer) return false

        return true
    }

    override fun hashCode(): Int {
        return peer.hashCode()
    }
}
