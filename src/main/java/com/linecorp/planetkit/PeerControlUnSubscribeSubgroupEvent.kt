/*
 * Event naming a listener, a peer and an optional subgroup name. toString lists all three, and
 * equality compares them field by field, so events built from equal values are interchangeable.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl.PeerControlListener
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

internal class PeerControlUnSubscribeSubgroupEvent(
        val listener: PeerControlListener?,
        val peer: PlanetKitConferencePeer,
        val subgroupName: String?) : PreviewFrame() {
    override fun toString() = buildString {
        append("PeerControlUnSubscribeSubgroup(")
        append("listener=")
        append(listener)
        append(", peer=")
        append(peer)
        append(", subgroupName=")
        append(subgroupName)
        append(')')
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeerControlUnSubscribeSubgroupEvent) return false

        if (listener != other.listener) return false
        if (peer != other.peer) return false
        if (subgroupName != other.subgroupName) return false

        return true
    }

    /**
     * Folds the fields in the order listener, peer, subgroupName with multiplier 31, and null
     * fields count as 0. Two events that are equal field by field always get the same hash.
     */
    override fun hashCode(): Int {
        var result = listener?.hashCode() ?: 0
        result = 31 * result + peer.hashCode()
        result = 31 * result + (subgroupName?.hashCode() ?: 0)
        return result
    }
}
