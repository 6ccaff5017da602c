/*
 * An event pairing peer data with an optional hold reason; equality uses the peer data's own value
 * equality plus the reason.
 */
package com.linecorp.planetkit

class PlanetKitCommonReceivedPeerHoldData(peer: InternalConferencePeerData, reason: String?) : Event() {
    val peer: InternalConferencePeerData
    val reason: String?

    init {
        this.peer = peer
        this.reason = reason
    }

    override fun toString(): String {
        return "PlanetKitCommonReceivedPeerHoldData(peer=" + peer + ", reason=" + reason + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitCommonReceivedPeerHoldData) return false
        val tmpOther = other
        if (peer != tmpOther.peer) return false
        return if (reason != tmpOther.reason) false else true
    }

    override fun hashCode(): Int {
        var result = peer.hashCode()
        // A null reason adds 0.
        result = result * 31 + (reason?.hashCode() ?: 0)
        return result
    }
}
