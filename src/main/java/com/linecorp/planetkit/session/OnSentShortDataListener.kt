/*
 * Delivers whether sending short data succeeded as a single flag; the inherited
 * onResponse(PlanetKitResponseParam) defaults to forwarding isSuccessful, leaving implementers
 * just the Boolean overload to supply.
 */
package com.linecorp.planetkit.session

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitResponseParam

/**
 * The callback for sending short data
 */
@Keep
@Deprecated("As of 3.0, replace with PlanetKitRequestCallback",
    replaceWith = ReplaceWith("PlanetKitRequestCallback", "com.linecorp.planetkit.PlanetKitRequestCallback"))
interface OnSentShortDataListener: PlanetKitRequestCallback {
    fun onResponse(isSuccessful: Boolean)
    override fun onResponse(responseParam: PlanetKitResponseParam) = onResponse(responseParam.isSuccessful)
}
