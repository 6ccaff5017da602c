/*
 * Carries one peer-list change for a subgroup as values fixed at construction: the added peers,
 * the removed peers and a total count.
 */
package conference

import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.session.conference.subgroup.ConferenceSubgroup

data class PeerListUpdatedParam(
    val subgroup: ConferenceSubgroup,
    val addedPeers: List<PlanetKitConferencePeer>,
    val removedPeers: List<PlanetKitConferencePeer>,
    val totalPeerCnt: Int
) {

    /**
     * The total prints as it was passed in, because nothing here derives it from the two lists.
     */
    override fun toString(): String {
        return "PlanetKitConferencePeerListUpdatedParam(" +
                "subgroup=$subgroup, " +
                "addedPeers=$addedPeers, " +
                "removedPeers=$removedPeers, " +
                "totalPeerCnt=$totalPeerCnt)"
    }
}
