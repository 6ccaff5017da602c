/*
 * Carries a peer's shared-content removal, exposing the peer only through a PlanetKitUser built
 * from private IDs.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep

import com.linecorp.planetkit.session.PlanetKitUser

@Keep
data class PlanetKitPeerUnsetSharedContentEvent(
private val peerId: String,
private val peerServiceId: String
) : NativeEventParam() {
    val user: PlanetKitUser = PlanetKitUser(peerId, peerServiceId)
}
