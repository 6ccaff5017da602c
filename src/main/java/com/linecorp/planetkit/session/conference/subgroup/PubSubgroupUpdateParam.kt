/*
 * Holds, for a public subgroup update, each peer with the subgroup names it subscribed to and
 * unsubscribed from, printed with custom toString text.
 */
package com.linecorp.planetkit.session.conference.subgroup

/**
 * PUBLIC subgroup update
 *
 */
data class PubSubgroupUpdateParam(val updatedPeers: List<SubgroupUpdatedPeer>) {
    data class SubgroupUpdatedPeer(
        val peer: PlanetKitConferencePeer,
        val subscribedSubGroups: List<String>,
        val unsubscribedSubGroups: List<String>
    ) {
        /**
         * The printed name differs from the class name, so logs show
         * PlanetKitConferenceSubgroupUpdatedPeer.
         */
        override fun toString(): String =
            "PlanetKitConferenceSubgroupUpdatedPeer(peer=$peer, subscribedSubGroups=$subscribedSubGroups, unsubscribedSubGroups=$unsubscribedSubGroups)"
    }

    /**
     * The list's own toString prints each element through SubgroupUpdatedPeer.toString.
     */
    override fun toString(): String = "PlanetKitConferencePubSubgroupUpdateParam(updatedPeers=$updatedPeers)"
}
