/*
 * Converts between the app's call media types and PlanetKit media types. The mapping is not
 * symmetric: both VIDEO and AUDIOVIDEO map to VIDEO, while VIDEO maps back only to AUDIOVIDEO.
 */
@file:JvmName("CallMediaTypeKt")

package com.nhn.android.kin.call.domain.model

import com.linecorp.planetkit.PlanetKitMediaType

internal fun PlanetKitMediaType.toCallMediaType() = when (this) {
    PlanetKitMediaType.AUDIO -> CallMediaType.VOICE
    PlanetKitMediaType.VIDEO,
    PlanetKitMediaType.AUDIOVIDEO -> CallMediaType.VIDEO
    else -> CallMediaType.UNKNOWN
}

internal fun CallMediaType.toPlanetKitMediaType() = when (this) {
    CallMediaType.VOICE -> PlanetKitMediaType.AUDIO
    CallMediaType.VIDEO -> PlanetKitMediaType.AUDIOVIDEO
    CallMediaType.UNKNOWN -> PlanetKitMediaType.PLANET_MEDIA_TYPE_UNKNOWN
}
