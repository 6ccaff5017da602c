/*
 * Holds a peer's mute request flag and derives a PlanetKitUser from the given user and service
 * IDs.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep

import com.linecorp.planetkit.session.PlanetKitUser

@Keep
data class PlanetKitPeerMyMuteRequestEvent(
val userId: String,
val serviceId: String,
val isMuted: Boolean
) : NativeEventParam() {
    /**
     * Declared in the body, so the data class equals, hashCode and toString leave it out.
     */
    val user: PlanetKitUser = PlanetKitUser(userId, serviceId)
}
