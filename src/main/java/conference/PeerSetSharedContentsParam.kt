/*
 * Holds a peer, an elapsed time in milliseconds and a byte payload as one value.
 */
package conference

import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer

data class PeerSetSharedContentsParam(
    val peer: PlanetKitConferencePeer,
    val elapsedAfterSetMs: Long,
    val data: ByteArray
) {

    /**
     * contentToString lists each byte, for example [1, 2]; the default array string would show
     * only a type and a hash.
     */
    override fun toString(): String {
        return "PlanetKitConferencePeerSetSharedContentsParam(" +
                "peer=$peer, " +
                "elapsedAfterSetMs=$elapsedAfterSetMs, " +
                "data=${data.contentToString()})"
    }
}
