/*
 * A PreviewFrame pairing an optional peer-control listener with the peer being released from hold.
 * Equality and hash cover both fields, with a null listener treated as equal to another null.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

class PeerControlUnHold(listener: InternalPeerControl.PeerControlListener?, peer: PlanetKitConferencePeer)
    : PreviewFrame() {
    val listener: InternalPeerControl.PeerControlListener?
    val peer: PlanetKitConferencePeer

    init {
        this.listener = listener
        this.peer = peer
    }

    override fun toString(): String {
        return "PeerControlUnHold(listener=" + listener + ", peer=" + peer + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeerControlUnHold) return false
        val tmpOther = other
        if (listener != tmpOther.listener) return false
        return if (peer != tmpOther.peer) false else true
    }

    override fun hashCode(): Int {
        // Example: a null listener gives 0*31 + peer hash, so the result is just the peer's hash.
        var result = listener?.hashCode() ?: 0
        result = result * 31 + peer.hashCode()
        return result
    }
}
