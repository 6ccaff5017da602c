package com.linecorp.planetkit.util

import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitLog
import com.linecorp.planetkit.PlanetKitRequestCallback

internal fun wrapCallback(
    requestCallback: PlanetKitRequestCallback?,
    logPrefix: String,
    preInvoke: (isSuccess: Boolean) -> Unit = {}
) = object : PlanetKitRequestCallback {
    override fun onResponse(isSuccess: Boolean) {
        // preInvoke runs on the responding thread, before the caller's callback is posted to the
        // main thread.
        preInvoke(isSuccess)

        PlanetKit.mainHandler.post {
            requestCallback?.onResponse(isSuccess)
        }

        // This log may appear before the posted callback runs.
        PlanetKitLog.v(requestCallback, "$logPrefix callback isSuccess $isSuccess")
    }
}
