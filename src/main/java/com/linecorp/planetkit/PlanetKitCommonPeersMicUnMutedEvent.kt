/*
 * Event listing the peers whose mic was unmuted; a null array yields an empty peerList.
 */
package com.linecorp.planetkit

data class PlanetKitCommonPeersMicUnMutedEvent(
    val nPeers: Array<InternalConferencePeerData>?
) : Event() {
    val peerList = nPeers?.toList() ?: emptyList<InternalConferencePeerData>()
}
