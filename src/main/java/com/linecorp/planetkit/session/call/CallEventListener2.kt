package com.linecorp.planetkit.session.call

import disconnect.DisconnectReason2

// Call listener whose disconnect and verification callbacks have no default implementation.
interface CallEventListener2: CallListener {
    /**
     * Implementers must supply this body, because no default is inherited here.
     */
    override fun onDisconnected(call: PlanetKitCall, reason: DisconnectReason2)

    /**
     * peerStartMessage may be null, so implementers must handle a call without one.
     */
    override fun onVerified(call: PlanetKitCall, peerStartMessage: PlanetKitCallStartMessage?, peerUseResponderPreparation: Boolean)
}
