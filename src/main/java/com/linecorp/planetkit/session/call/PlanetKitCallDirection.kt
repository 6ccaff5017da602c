package com.linecorp.planetkit.session.call

import androidx.annotation.Keep

/**
 * Direction of the call
 */
@Keep
enum class PlanetKitCallDirection {
    /**
     * Out-going call from the Associated UserAccount
     */
    OUTGOING,

    /**
     * Incoming call to the Associated UserAccount
     */
    INCOMING
}
