/*
 * Event holding a responder-preparation flag and optional raw text, which is parsed once at
 * construction into startMessage through fromNullable.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.call.PlanetKitCallStartMessage

data class PlanetKitCallVerifiedEvent(
    val nPeerUseResponderPreparation: Boolean,
    val data: String?
) : Event() {
    val startMessage = PlanetKitCallStartMessage.fromNullable(data)
}
