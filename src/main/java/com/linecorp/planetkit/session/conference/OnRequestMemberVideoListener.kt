/*
 * Reduces the response to a member video request to a success flag: the default
 * onResponse(PlanetKitResponseParam) reads isSuccessful and calls the Boolean overload that
 * implementers provide.
 */
package com.linecorp.planetkit.session.conference

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitResponseParam

/**
 * The callback for a member video request
 */
@Keep
@Deprecated("As of 3.0, replace with PlanetKitRequestCallback",
    replaceWith = ReplaceWith("PlanetKitRequestCallback", "com.linecorp.planetkit.PlanetKitRequestCallback"))
interface OnRequestMemberVideoListener: PlanetKitRequestCallback {
    fun onResponse(isSuccessful: Boolean)
    override fun onResponse(responseParam: PlanetKitResponseParam) = onResponse(responseParam.isSuccessful)
}
