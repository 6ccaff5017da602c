/*
 * Carries the parameters of a verified call and builds caller init data, passing an empty string
 * in place of null data.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.linecorp.planetkit.data

import androidx.annotation.Keep
import com.linecorp.planetkit.session.call.PlanetKitCallInitData

@Keep
internal data class PlanetKitCallVerifiedEvent(private val nUseResponderPrepare: Boolean, private val data: String?) :
    NativeEventParam() {
    val callerInitData = PlanetKitCallInitData(nUseResponderPrepare, data ?: "")
}
