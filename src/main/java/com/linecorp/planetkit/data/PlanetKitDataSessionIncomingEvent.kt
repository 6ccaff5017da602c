/*
 * Holds an incoming data session's stream id, and maps its integer type code through
 * PlanetKitDataSessionType.fromCode when the event is built.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType

@Keep
data class PlanetKitDataSessionIncomingEvent(
    val streamId: Int,
    private val nType: Int,
) : NativeEventParam() {
    val type = PlanetKitDataSessionType.fromCode(nType)
}
