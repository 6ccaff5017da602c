/*
 * Pairs a conference peer with an optional peer-control listener as a PreviewFrame data class.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

internal data class PeerControlMicMuted(val listener: InternalPeerControl.PeerControlListener?, val peer: PlanetKitConferencePeer) : PreviewFrame() {

}
