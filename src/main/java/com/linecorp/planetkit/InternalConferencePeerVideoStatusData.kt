/*
 * Pairs a conference peer with its video status as a value object, with equality and hash defined
 * over both fields.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.video.PlanetKitVideoStatus

class InternalConferencePeerVideoStatusData(
    val peer: InternalConferencePeerData,
    val videoStatus: PlanetKitVideoStatus
) {
    override fun toString(): String {
        return "InternalConferencePeerVideoStatusData(peer=$peer, videoStatus=$videoStatus)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalConferencePeerVideoStatusData) return false
        if (peer != other.peer) return false
        if (videoStatus != other.videoStatus) return false
        return true
    }

    override fun hashCode(): Int {
        // The 31-multiplier combination keeps hashCode consistent with equals, so instances with
        // equal peer and videoStatus hash alike.
        var result = peer.hashCode()
        result = 31 * result + videoStatus.hashCode()
        return result
    }
}
