/*
 * Single-method callback for request results that a Kotlin lambda can implement, kept from code
 * shrinking.
 */
package com.linecorp.planetkit

import androidx.annotation.Keep

// Request Callback
@Keep
fun interface PlanetKitRequestCallback {
    @Keep
    fun onResponse(responseParam: PlanetKitResponseParam)
}
