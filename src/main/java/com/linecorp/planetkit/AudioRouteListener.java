package com.linecorp.planetkit;

import com.linecorp.planetkit.audio.PlanetKitAudioRoute;
import com.linecorp.planetkit.internal.device.AccessNetwork;

/**
 * Listener for audio route and access network changes.
 */
public interface AudioRouteListener {
    /**
     *
     * @param audioRoute audio route.
     */
    void onAudioRouteChanged(PlanetKitAudioRoute audioRoute);

    /**
     *
     * @param accessNetwork the access network to use
     */
    void onAccessNetworkChanged(AccessNetwork accessNetwork);
}
