/*
 * Pairs a started call, which may be null, with a start-fail reason.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.call.PlanetKitCall

class CallStartResult(
        val call: PlanetKitCall?,
        val reason: PlanetKitStartFailReason
)
