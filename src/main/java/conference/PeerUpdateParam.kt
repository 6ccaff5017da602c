/*
 * Carries a subgroup's peer changes (the added peers, the removed peers and a total count), with
 * the same fields as PeerListUpdatedParam but a different printed name.
 */
package conference

import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.session.conference.subgroup.ConferenceSubgroup

data class PeerUpdateParam(
    val subgroup: ConferenceSubgroup,
    val addedPeers: List<PlanetKitConferencePeer>,
    val removedPeers: List<PlanetKitConferencePeer>,
    val totalPeerCnt: Int
) {

    /**
     * The PlanetKit-prefixed name differs from that of the list-updated class, so the two printed
     * forms can be told apart.
     */
    override fun toString(): String {
        return "PlanetKitConferencePeerUpdateParam(" +
                "subgroup=$subgroup, " +
                "addedPeers=$addedPeers, " +
                "removedPeers=$removedPeers, " +
                "totalPeerCnt=$totalPeerCnt)"
    }
}
