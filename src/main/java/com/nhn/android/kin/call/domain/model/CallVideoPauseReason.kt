/*
 * Mirrors PlanetKit's video pause reasons one to one. toPlanetKitVideoPauseReason converts each
 * constant to its same-named SDK value.
 */
package com.nhn.android.kin.call.domain.model

import com.linecorp.planetkit.PlanetKitVideoPauseReason

enum class CallVideoPauseReason {
    BY_USER,
    BY_INTERRUPT,
    UNKNOWN;

    fun toPlanetKitVideoPauseReason() = when (this) {
        BY_USER -> PlanetKitVideoPauseReason.BY_USER
        BY_INTERRUPT -> PlanetKitVideoPauseReason.BY_INTERRUPT
        UNKNOWN -> PlanetKitVideoPauseReason.UNKNOWN
    }
}
