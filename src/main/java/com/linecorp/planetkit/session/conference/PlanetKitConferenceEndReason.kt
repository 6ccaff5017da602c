package com.linecorp.planetkit.session.conference

import androidx.annotation.Keep

/** Reasons to leave a conference room.
 *
 * @deprecated
 * As of 2.11.9, [PlanetKitCallEndReason] and [PlanetKitConferenceEndReason] are merged
 * into [com.linecorp.planetkit.session.PlanetKitDisconnectReason].
 *
 */
@Deprecated(
    message = "AS of 2.11.9, PlanetKitCallEndReason and PlanetKitConferenceEndReason are merged into PlanetKitDisconnectReason",
    replaceWith = ReplaceWith("PlanetKitDisconnectReason", "com.linecorp.planetkit.session.PlanetKitDisconnectReason"),
    level = DeprecationLevel.ERROR
)
/**
 * The enum has no entries, so no value of this type can exist and nRepresentation is never set.
 */
@Keep
enum class PlanetKitConferenceEndReason(internal val nRepresentation: Int) { }
