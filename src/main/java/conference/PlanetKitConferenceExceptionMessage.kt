package conference

import com.linecorp.planetkit.session.conference.PlanetKitConferenceExceptionType
import com.linecorp.planetkit.session.conference.subgroup.ConferenceSubgroup
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

/**
 * PlanetKitConference exceptions are received in this message in case
 * the exceptions occur.
 *
 * @property    peer        The peer object whose connection was ceased
 * @property    subgroup    The subgroup object who has ceased the connection
 * @property    type        The exception type
 * @property    message     The exception message
 */
public data class PlanetKitConferenceExceptionMessage(
    val peer: PlanetKitConferencePeer,

    val subgroup: ConferenceSubgroup,

    val type: PlanetKitConferenceExceptionType,

    val `message`: String?,
)
