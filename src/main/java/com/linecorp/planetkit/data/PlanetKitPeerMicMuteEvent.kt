/*
 * Reports whether a peer's microphone is muted, with a PlanetKitUser built from the given user and
 * service ids.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep
import com.linecorp.planetkit.session.PlanetKitUser

@Keep
data class PlanetKitPeerMicMuteEvent(
    val userId: String,
    val serviceId: String,
    val isMuted: Boolean,
) : NativeEventParam() {
    val user = PlanetKitUser(userId, serviceId)
}
