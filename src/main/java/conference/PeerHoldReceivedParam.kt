/*
 * Pairs a conference peer with an optional hold reason; a null reason prints as reason=null.
 */
package conference

import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

data class PeerHoldReceivedParam(val peer: PlanetKitConferencePeer, val reason: String?) {
    override fun toString(): String {
        return "PlanetKitConferencePeerHoldReceivedParam(peer=$peer, reason=$reason)"
    }
}
