/*
 * Signals that a peer stopped screen sharing, keeping the reason as a raw integer beside a
 * PlanetKitUser.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep

import com.linecorp.planetkit.session.PlanetKitUser

@Keep
data class PlanetKitPeerStoppedScreenSharingEvent(
val userId: String,
val serviceId: String,
val nReason: Int
) : NativeEventParam() {
    val user: PlanetKitUser = PlanetKitUser(userId, serviceId)
}
