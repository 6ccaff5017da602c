/*
 * Carries a request from a conference peer to set the local audio-send mute state. Equality covers
 * both the peer and the flag.
 */
package com.linecorp.planetkit

class ReceivedAudioSendMuteRequest(val peer: InternalConferencePeerData, val muted: Boolean)
    : Event() {

    override fun toString(): String {
        return "PlanetKitCommonReceivedAudioSendMuteRequest(peer=$peer, isMuted=$muted)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceivedAudioSendMuteRequest) return false

        if (peer != other.peer) return false
        if (muted != other.muted) return false

        return true
    }

    override fun hashCode(): Int {
        var result = peer.hashCode()
        // Counts true as 1 and false as 0 in the hash.
        result = 31 * result + if (muted) 1 else 0
        return result
    }
}
