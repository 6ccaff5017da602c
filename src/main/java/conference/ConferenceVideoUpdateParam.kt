/*
 * Holds a subgroup together with the peer video statuses reported for it, as one immutable value.
 */
package conference

import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeerVideoStatus
import com.linecorp.planetkit.session.conference.subgroup.ConferenceSubgroup

data class ConferenceVideoUpdateParam(
    val subgroup: ConferenceSubgroup,
    val videoUpdated: List<PlanetKitConferencePeerVideoStatus>
) {

    /**
     * Replaces the generated toString so that the printed name carries a PlanetKit prefix.
     */
    override fun toString(): String {
        return "PlanetKitConferenceVideoUpdateParam(" +
                "subgroup=$subgroup, " +
                "videoUpdated=$videoUpdated)"
    }
}
