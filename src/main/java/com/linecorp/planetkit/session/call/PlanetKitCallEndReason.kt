/*
 * Empty enum kept as a deprecated name, where DeprecationLevel.ERROR turns any use into a compile
 * error that points to PlanetKitDisconnectReason.
 */
package com.linecorp.planetkit.session.call

import androidx.annotation.Keep

@Keep
@Deprecated(
        message = "AS of 2.11.9, PlanetKitCallEndReason and PlanetKitDisconnectReason are merged into PlanetKitDisconnectReason",
        replaceWith = ReplaceWith("PlanetKitDisconnectReason", "com.linecorp.planetkit.session.PlanetKitDisconnectReason"),
        level = DeprecationLevel.ERROR
)
enum class PlanetKitCallEndReason(internal val nRepresentation: Int) {
}
