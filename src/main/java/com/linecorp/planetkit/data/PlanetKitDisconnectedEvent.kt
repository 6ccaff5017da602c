/*
 * Holds a disconnect event: it maps the integer reason code to a PlanetKitDisconnectReason when
 * built, and userCode may be null.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep
import com.linecorp.planetkit.session.PlanetKitDisconnectReason

@Keep
data class PlanetKitDisconnectedEvent(private val nReason: Int, val userCode: String?) : NativeEventParam() {
    val disconnectReason = PlanetKitDisconnectReason.fromReasonCode(nReason)
}
