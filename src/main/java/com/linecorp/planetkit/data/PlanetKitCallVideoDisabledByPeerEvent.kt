/*
 * Holds a peer's video-disable event and converts the raw integer reason into
 * PlanetKitMediaDisableReason at construction.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep
import com.linecorp.planetkit.session.PlanetKitMediaDisableReason

@Keep
internal data class PlanetKitCallVideoDisabledByPeerEvent(
    private val nReason: Int
) : NativeEventParam() {
    val reason = PlanetKitMediaDisableReason.fromRepresentation(nReason)
}
