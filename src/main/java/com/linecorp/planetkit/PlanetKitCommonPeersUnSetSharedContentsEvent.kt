package com.linecorp.planetkit

/**
 * Native event: the given peers unset their shared contents.
 */
class PlanetKitCommonPeersUnSetSharedContentsEvent(
    val peers: Array<InternalConferencePeerData>?
) : Event() {
    val peerList = peers?.toList() ?: emptyList()

    override fun toString(): String {
        return "PlanetKitCommonPeersUnSetSharedContentsEvent(peers=${peers.contentToString()})"
    }
}
