/*
 * Reports that a conference peer cleared its room-shared contents, exposing the peer as a
 * PlanetKitUser. Two events are equal when both peer id and service id match.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.PlanetKitUser

class ConferencePeerUnsetRoomSharedContentsEvent(peerId: String, peerServiceId: String) : Event() {

    private val peerId: String = peerId
    private val peerServiceId: String = peerServiceId
    /**
     * Built once from the constructor arguments; equality ignores this object and compares only
     * the two stored ids.
     */
    val user: PlanetKitUser = PlanetKitUser(peerId, peerServiceId)

    override fun toString(): String {
        return "PlanetKitConferencePeerUnsetRoomSharedContentsEvent(peerId=$peerId, peerServiceId=$peerServiceId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConferencePeerUnsetRoomSharedContentsEvent) return false

        if (peerId != other.peerId) return false
        if (peerServiceId != other.peerServiceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = peerId.hashCode()
        result = 31 * result + peerServiceId.hashCode()
        return result
    }
}
