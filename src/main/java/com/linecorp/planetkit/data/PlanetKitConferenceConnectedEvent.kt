/*
 * Event parameter that reports only whether video hardware codec use is enabled.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep

@Keep
internal data class PlanetKitConferenceConnectedEvent(
    val isVideoHwCodecEnabled: Boolean
) : NativeEventParam()
