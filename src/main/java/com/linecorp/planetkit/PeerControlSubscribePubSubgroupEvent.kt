package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

/**
 * A peer subscribed to a public subgroup; the subgroup name may be null.
 */
data class PeerControlSubscribePubSubgroupEvent(
    val listener: InternalPeerControl.PeerControlListener?,
    val peer: PlanetKitConferencePeer,
    val subgroupName: String?
) : PreviewFrame()
