/*
 * Carries a conference peer, its screen-share state, an optional subgroup name and an optional
 * peer-control listener as a PreviewFrame data class.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.video.PlanetKitScreenShareState

/**
 * Equality and hashCode cover all four constructor fields, including the listener and the nullable
 * subgroupName.
 */
internal data class PeerControlScreenShareUpdated(val listener: InternalPeerControl.PeerControlListener?,
                                                  val peer: PlanetKitConferencePeer,
                                                  val ssState: PlanetKitScreenShareState,
                                                  val subgroupName: String?) : PreviewFrame() {

}
