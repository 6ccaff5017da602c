/*
 * Carries a peer's video-pause state, turning the raw reason code into a PlanetKitVideoPauseReason
 * and building a PlanetKitUser and a string key.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep

import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.session.PlanetKitUser

@Keep
data class PlanetKitPeerUpdateEvent(
val userId: String,
val serviceId: String,
val isVideoPaused: Boolean,

private val nVideoPauseReason: Int
) : NativeEventParam() {
    val user: PlanetKitUser = PlanetKitUser(userId, serviceId)

    val videoPauseReason: PlanetKitVideoPauseReason

    val key: String

    init {
        videoPauseReason = PlanetKitVideoPauseReason.fromRepresentation(nVideoPauseReason)
        // Joins the IDs with "@", so userId "a" and serviceId "b" give "a@b".
        key = "$userId@$serviceId"
    }
}
