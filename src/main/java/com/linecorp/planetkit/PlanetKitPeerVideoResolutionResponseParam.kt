package com.linecorp.planetkit

import androidx.annotation.Keep

// PlanetKitPeerVideoResolutionCallback
@Keep
data class PlanetKitPeerVideoResolutionResponseParam(
    val isSuccessful: Boolean, val reqResolution: PlanetKitVideoResolution,
    val recvResolution: PlanetKitVideoResolution,
    val failReason: String?, val error: PlanetKitMediaRequestError?, val userData: Any?
)
