/*
 * Builds a request callback that runs a success hook on the responding thread, then queues the
 * caller's callback on PlanetKit's main handler and logs the outcome.
 */
package com.linecorp.planetkit.util

import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitResponseParam

internal fun wrapCallback(
    requestCallback: PlanetKitRequestCallback?,
    logPrefix: String,
    preInvoke: (isSuccess: Boolean) -> Unit = {}
) = object : PlanetKitRequestCallback {
    override fun onResponse(responseParam: PlanetKitResponseParam) {
        val isSuccess = responseParam.isSuccessful
        preInvoke(isSuccess)

        // This is queued, so the log below may run before it; a null callback is still logged.
        PlanetKit.mainHandler.post {
            requestCallback?.onResponse(responseParam)
        }

        PlanetKitLogger.verbose("PlanetKit", requestCallback, "$logPrefix callback isSuccess $isSuccess")
    }
}
