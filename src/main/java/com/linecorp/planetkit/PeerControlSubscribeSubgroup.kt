/*
 * Carries a subgroup-subscribe request for a peer, with an optional listener and a nullable
 * subgroup name, as a PreviewFrame subtype.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

data class PeerControlSubscribeSubgroup (
    val listener: InternalPeerControl.PeerControlListener?,
    val peer: PlanetKitConferencePeer,
    val subgroupName: String?
) : PreviewFrame()
