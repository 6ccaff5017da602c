/*
 * A PreviewFrame holding an optional peer-control listener, the held peer and a reason text.
 * Equality covers all three fields, and the hash mixes them in the same order with 31 as
 * multiplier.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

internal class PeerControlHold(listener: InternalPeerControl.PeerControlListener?, peer: PlanetKitConferencePeer, reason: String) : PreviewFrame()
{
    val listener: InternalPeerControl.PeerControlListener? = listener
    val peer: PlanetKitConferencePeer = peer
    val reason: String = reason
    override fun toString(): String {
        return "PeerControlHold(listener=" + listener + ", peer=" + peer + ", reason=" + reason + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeerControlHold) return false
        val tmpOther = other
        // listener may be null; two null listeners compare equal here.
        if (listener != tmpOther.listener) return false
        if (peer != tmpOther.peer) return false
        return if (reason != tmpOther.reason) false else true
    }

    override fun hashCode(): Int {
        // Starts at 0 for a null listener, then folds in peer and reason.
        var result = listener?.hashCode() ?: 0
        result = result * 31 + peer.hashCode()
        result = result * 31 + reason.hashCode()
        return result
    }
}
