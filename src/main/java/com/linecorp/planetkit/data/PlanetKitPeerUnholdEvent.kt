/*
 * Carries a peer unhold notice and builds a PlanetKitUser from the peer's user and service IDs.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep

import com.linecorp.planetkit.session.PlanetKitUser

@Keep
data class PlanetKitPeerUnholdEvent(
val userId: String,
val serviceId: String
) : NativeEventParam() {
    val user: PlanetKitUser = PlanetKitUser(userId, serviceId)
}
