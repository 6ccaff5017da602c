/*
 * Classifies a call from its PlanetKit media type. GROUP_CLASS is never produced by this mapping.
 */
package com.nhn.android.kin.call.domain.model

import com.linecorp.planetkit.PlanetKitMediaType

enum class ConnectionType {
    VOICE_CALL, VIDEO_CALL, GROUP_CLASS, UNKNOWN;

    companion object {
        fun fromPlanetKitMediaType(type: PlanetKitMediaType): ConnectionType =
            when (type) {
                PlanetKitMediaType.AUDIO -> VOICE_CALL
                // Any video, with or without audio, counts as a video call. Any other media type
                // maps to UNKNOWN.
                PlanetKitMediaType.VIDEO,
                PlanetKitMediaType.AUDIOVIDEO -> VIDEO_CALL
                else -> UNKNOWN
            }
    }
}
