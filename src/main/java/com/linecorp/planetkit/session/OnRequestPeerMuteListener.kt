/*
 * Turns the general request callback for a peer mute request into a Boolean-only one: the
 * inherited onResponse has a default body that hands responseParam.isSuccessful to
 * onResponse(isSuccessful).
 */
package com.linecorp.planetkit.session

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitResponseParam

/**
 * The callback for a peer mute request
 */
@Keep
@Deprecated("As of 3.0, replace with PlanetKitRequestCallback",
    replaceWith = ReplaceWith("PlanetKitRequestCallback", "com.linecorp.planetkit.PlanetKitRequestCallback"))
interface OnRequestPeerMuteListener: PlanetKitRequestCallback {
    fun onResponse(isSuccessful: Boolean)
    override fun onResponse(responseParam: PlanetKitResponseParam) = onResponse(responseParam.isSuccessful)
}
