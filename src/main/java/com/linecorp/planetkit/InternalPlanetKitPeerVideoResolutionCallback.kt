package com.linecorp.planetkit

import androidx.annotation.Keep

/**
 * This is for native interface: native code reports the outcome of a peer video request, with the
 * resolution asked for and the one received.
 */
class InternalPlanetKitPeerVideoResolutionCallback(
    val callback: PlanetKitPeerVideoResolutionCallback? = null,
    val userdata: Any? = null
) {
    @Keep
    fun onReceive(isSuccessful: Boolean, reqResolution: Int, recvResolution: Int, failReason: String?, error: Int) {
        callback?.onReceive(
            PlanetKitPeerVideoResolutionResponseParam(
                isSuccessful,
                PlanetKitVideoResolution.fromRepresentation(reqResolution),
                PlanetKitVideoResolution.fromRepresentation(recvResolution),
                failReason,
                PlanetKitMediaRequestError.fromNRep(error),
                userdata
            )
        )
    }
}
