package com.linecorp.planetkit.session

import androidx.annotation.Keep
import com.linecorp.planetkit.audio.PlanetKitAudioRoute

/**
 * Callback interface to get audio route change callback
 */
@Keep
interface OnAudioRouteChangeListener {
    /**
     * Called when audio route has changed.
     *
     * @param audioRoute
     */
    fun onAudioRouteChanged(audioRoute: PlanetKitAudioRoute)
}
