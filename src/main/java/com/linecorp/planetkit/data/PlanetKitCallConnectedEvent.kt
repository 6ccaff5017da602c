/*
 * Carries the parameters of a connected call and builds callee init data from the raw fields,
 * using an empty string when data is null.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.linecorp.planetkit.data

import androidx.annotation.Keep
import com.linecorp.planetkit.session.call.PlanetKitCallInitData

@Keep
internal data class PlanetKitCallConnectedEvent(
    private val nUseResponderPrepare: Boolean,
    private val data: String?,
    val isVideoHwCodecEnabled: Boolean
) : NativeEventParam() {
    val calleeInitData = PlanetKitCallInitData(nUseResponderPrepare, data ?: "")
}
