/*
 * Carries a peer's shared-content update, with elapsed time and optional bytes, and exposes the
 * peer as a PlanetKitUser.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep

import com.linecorp.planetkit.session.PlanetKitUser

@Keep
data class PlanetKitPeerSetSharedContentEvent(
private val peerId: String,
private val peerServiceId: String,
val elapsedAfterSetMs: Long,
val data: ByteArray?
) : NativeEventParam() {
    /**
     * The peer IDs are private, so this is the only public way to reach them.
     */
    val user: PlanetKitUser = PlanetKitUser(peerId, peerServiceId)
}
