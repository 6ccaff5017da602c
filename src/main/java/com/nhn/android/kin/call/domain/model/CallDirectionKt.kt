/*
 * Maps a nullable PlanetKit call direction onto the app's CallDirection, turning null into
 * UNKNOWN.
 */
@file:JvmName("CallDirectionKt")

package com.nhn.android.kin.call.domain.model

import com.linecorp.planetkit.session.call.PlanetKitCallDirection

fun PlanetKitCallDirection?.toCallDirection(): CallDirection {
    return when (this) {
        null -> CallDirection.UNKNOWN
        PlanetKitCallDirection.OUTGOING -> CallDirection.CALL_OUTGOING
        PlanetKitCallDirection.INCOMING -> CallDirection.CALL_INCOMING
        else -> CallDirection.UNKNOWN
    }
}
