/*
 * Data class carrying a peer's unsubscribe from a pub-subgroup, with the optional subgroup name
 * and the listener to notify.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

data class PeerControlUnSubscribePubSubgroup(
    val listener: InternalPeerControl.PeerControlListener?,
    val peer: PlanetKitConferencePeer,
    val subgroupName: String?
) : PreviewFrame()
