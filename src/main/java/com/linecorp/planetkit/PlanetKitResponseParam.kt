package com.linecorp.planetkit

import androidx.annotation.Keep

// PlanetKitRequestCallback
@Keep
data class PlanetKitResponseParam internal constructor(
    val isSuccessful: Boolean = false,
    val userdata: Any? = null
)
