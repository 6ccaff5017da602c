/*
 * Pairs a conference peer and an optional peer-control listener as a data-class frame, with no
 * extra behaviour beyond PreviewFrame.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

internal data class PeerControlSharedContentsUnSet(
    val listener: InternalPeerControl.PeerControlListener?,
    val peer: PlanetKitConferencePeer
) : PreviewFrame() {}
