package com.linecorp.planetkit.video

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitMediaRequestError

/**
 * This is for native interface
 */
class PlanetKitInternalVideoRequestCallback(
    val callback: PlanetKitVideoRequestCallback? = null,
    val userdata: Any? = null
) {
    // Kept for native callers; the name and parameters must stay as they are.
    @Keep
    fun onResponse(isSuccessful: Boolean, error: Int) {
        // With no callback the response is dropped. The raw error code is converted before it
        // reaches the public callback.
        callback?.onResponse(
            PlanetKitVideoResponseParam(
                isSuccessful,
                PlanetKitMediaRequestError.fromNRep(error),
                userdata
            )
        )
    }
}
