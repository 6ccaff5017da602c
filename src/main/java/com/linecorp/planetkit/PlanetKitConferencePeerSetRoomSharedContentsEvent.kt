package com.linecorp.planetkit

import com.linecorp.planetkit.session.PlanetKitUser

/**
 * Native event: a peer set the room's shared contents (data), elapsedAfterSetMs ago.
 */
class PlanetKitConferencePeerSetRoomSharedContentsEvent(
    peerId: String,
    peerServiceId: String,
    val elapsedAfterSetMs: Long,
    val data: ByteArray
) : Event() {
    val user: PlanetKitUser = PlanetKitUser(peerId, peerServiceId)

    override fun toString(): String {
        return "PlanetKitConferencePeerSetRoomSharedContentsEvent(user=$user, elapsedAfterSetMs=$elapsedAfterSetMs, size=${data.size})"
    }
}
