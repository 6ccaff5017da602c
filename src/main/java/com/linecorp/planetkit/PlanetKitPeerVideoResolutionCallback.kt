/*
 * Callback that receives the outcome of a peer video resolution request, kept from code shrinking.
 */
package com.linecorp.planetkit

import androidx.annotation.Keep

// PeerVideoResolution 응답을 전달하는 콜백
@Keep
interface PlanetKitPeerVideoResolutionCallback {
    @Keep
    fun onReceive(responseParam: PlanetKitPeerVideoResolutionResponseParam)
}
