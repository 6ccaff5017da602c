package com.linecorp.planetkit.session.call

import disconnect.DisconnectReason2

/**
 * Redeclares these callbacks without default implementations, so implementors must handle them.
 */
interface CallEventListener: CallListener {
    /**
     * These are abstract here, so an implementing class compiles only if it overrides all three.
     */
    override fun onWaitConnected(call: PlanetKitCall)

    override fun onConnected(call: PlanetKitCall, state: CallState)

    override fun onDisconnected(call: PlanetKitCall, reason: DisconnectReason2)
}
