package com.linecorp.planetkit;

import com.linecorp.planetkit.audio.PlanetKitAudioRoute;
import com.linecorp.planetkit.internal.device.AccessNetwork;

/**
 * Receives call state, peer, video, audio route and access network changes for a call.
 */
public interface CallEventListener {
    void onCallStateChanged(CallStatus state, CallInfo info);
    void onPeerEvent(PlanetKitCallPeerInfo peerInfo, CallEvent event);
    void onVideoEvent(PlanetKitCallVideo video, CallEvent event);
    void onAudioRouteChanged(PlanetKitAudioRoute audioRoute);
    void onAccessNetworkChanged(AccessNetwork accessNetwork);
}
