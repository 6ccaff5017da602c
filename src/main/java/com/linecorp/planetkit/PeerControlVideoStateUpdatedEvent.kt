/*
 * Data class carrying a peer's new video status together with the listener and the optional
 * subgroup name. Its equality comes from these four properties, and toString is overridden with
 * its own label.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.video.PlanetKitVideoStatus

data class PeerControlVideoStateUpdatedEvent(
    val listener: InternalPeerControl.PeerControlListener?,
    val peer: PlanetKitConferencePeer,
    val videoStatus: PlanetKitVideoStatus,
    val subgroupName: String?
) : PreviewFrame() {

    override fun toString(): String {
        return "PeerControlVideoStateUpdated(listener=$listener, peer=$peer, videoStatus=$videoStatus, subgroupName=$subgroupName)"
    }
}
