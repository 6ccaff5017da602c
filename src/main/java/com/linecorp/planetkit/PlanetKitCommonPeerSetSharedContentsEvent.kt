/*
 * An event carrying a peer, the milliseconds elapsed after the set, and raw bytes.
 */
package com.linecorp.planetkit

data class PlanetKitCommonPeerSetSharedContentsEvent(
        val peer: InternalConferencePeerData,
        val elapsedAfterSetMs: Long,
        val data: ByteArray) : Event()
