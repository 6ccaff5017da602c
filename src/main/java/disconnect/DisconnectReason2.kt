package disconnect

import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.linecorp.planetkit.session.PlanetKitDisconnectSource

/**
 * Why a call or conference ended, as handed to the listeners' onDisconnected: the reason, which
 * side ended it, whether the peer did, and the peer's own release code if it sent one.
 */
data class DisconnectReason2(
    val reason: PlanetKitDisconnectReason,
    val source: PlanetKitDisconnectSource,
    val byRemote: Boolean,
    val userRelCode: String?,
)
