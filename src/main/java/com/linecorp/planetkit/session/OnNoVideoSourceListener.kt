package com.linecorp.planetkit.session

import androidx.annotation.Keep

/**
 * Callback interface to get video source state change
 */
@Keep
interface OnNoVideoSourceListener {
    /**
     * Called when there is no video source.
     *
     * @param session
     */
    fun onNoVideoSource(session: PlanetKitSession)
}
