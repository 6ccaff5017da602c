/*
 * Bundles a peer's shared-contents update as a PreviewFrame. Since this is a data class, equality
 * compares the data ByteArray by reference, not by content.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalPeerControl

data class PeerControlSetSharedContents(
    val listener: InternalPeerControl.PeerControlListener?,
    val userId: String,
    val serviceId: String,
    val elapsedAfterSetMs: Long,
    val data: ByteArray
) : PreviewFrame()
