/*
 * Reports the outcome of a video pause or resume request as one success flag, with a single
 * callback for both directions; the default onResponse overload unwraps isSuccessful from the
 * response and forwards it.
 */
package com.linecorp.planetkit.session

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitResponseParam

/**
 * The callback for a video pause or resume request
 */
@Keep
@Deprecated("As of 3.0, replace with PlanetKitRequestCallback",
    replaceWith = ReplaceWith("PlanetKitRequestCallback", "com.linecorp.planetkit.PlanetKitRequestCallback"))
interface OnRequestPauseResumeVideoListener: PlanetKitRequestCallback {
    fun onResponse(isSuccessful: Boolean)
    override fun onResponse(responseParam: PlanetKitResponseParam) = onResponse(responseParam.isSuccessful)
}
