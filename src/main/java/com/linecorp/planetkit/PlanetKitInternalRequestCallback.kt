/*
 * Turns a success flag into a PlanetKitResponseParam with the stored userdata and hands it to the
 * optional callback, doing nothing when none was given.
 */
package com.linecorp.planetkit

import androidx.annotation.Keep

// 내부 Request Callback
@Keep
class PlanetKitInternalRequestCallback(val callback: PlanetKitRequestCallback? = null, val userdata: Any? = null) {
    @Keep
    fun onResponse(isSuccessful: Boolean) {
        callback?.onResponse(PlanetKitResponseParam(isSuccessful, userdata))
    }
}
