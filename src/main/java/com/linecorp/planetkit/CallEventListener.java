/*
 * Callback interface for call-level notifications: call state changes with a preview frame, peer
 * and video events, audio route changes and access network changes.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.audio.PlanetKitAudioRoute;
import com.linecorp.planetkit.internal.device.AccessNetwork;

public interface CallEventListener {
    void onCallStateChanged(StatusEventType statusType, PreviewFrame videoFrame);
    void onPeerEvent(PeerInfo type, Event event);
    void onVideoEvent(SubgroupEvent eventType, Event event);
    void onAudioRouteChanged(PlanetKitAudioRoute audioRoute);
    void onAccessNetworkChanged(AccessNetwork accessNetwork);
}
