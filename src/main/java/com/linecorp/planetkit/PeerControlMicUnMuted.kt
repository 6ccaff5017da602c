/*
 * Holds the optional peer-control listener and the conference peer for a mic-unmuted notice, typed
 * as a PreviewFrame so it travels with other frames.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

data class PeerControlMicUnMuted(
    val listener: InternalPeerControl.PeerControlListener?,
    val peer: PlanetKitConferencePeer
) : PreviewFrame()
