/*
 * Carries a peer-disconnected event, with the peer and an optional listener to notify, as a
 * PreviewFrame subtype.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

data class PeerControlDisconnected(
    val listener: InternalPeerControl.PeerControlListener?,
    val peer: PlanetKitConferencePeer
) : PreviewFrame()
