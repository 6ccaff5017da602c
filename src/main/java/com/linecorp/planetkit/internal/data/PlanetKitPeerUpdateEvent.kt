/*
 * Describes one peer's state as an event: user and service ids, whether video is paused, and a raw
 * pause-reason code. At construction it derives a PlanetKitUser, a PlanetKitVideoPauseReason and a
 * string key from those values. equals, hashCode and toString use only the four constructor
 * values. The derived fields follow from those values, so equal events also agree on them.
 */
package com.linecorp.planetkit.internal.data

import androidx.annotation.Keep

import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.Event
import com.linecorp.planetkit.StringBuilders
import com.linecorp.planetkit.IntToStringFormatter
import com.linecorp.planetkit.session.PlanetKitUser

@Keep
data class PlanetKitPeerUpdateEvent(
    val userId: String,

    val serviceId: String,

    val isVideoPaused: Boolean,

    private val nVideoPauseReason: Int,
) : Event() {

    val user = PlanetKitUser(userId, serviceId)

    val videoPauseReason = PlanetKitVideoPauseReason.fromRepresentation(nVideoPauseReason)

    /**
     * For userId "alice" and serviceId "svc" the key is "alice@svc".
     */
    val key: String = "$userId@$serviceId"

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + serviceId.hashCode()
        // The Boolean enters the 31-based hash as 1 or 0.
        result = 31 * result + (if (isVideoPaused) 1 else 0)
        result = 31 * result + nVideoPauseReason.hashCode()
        return result
    }

    override fun toString(): String {
        return IntToStringFormatter.format(
            StringBuilders.create("PlanetKitPeerUpdateEvent(userId=").append(userId)
                .append(", serviceId=").append(
                    serviceId
                )
                .append(", isVideoPaused=").append(
                    isVideoPaused
                )
                .append(", nVideoPauseReason="),
            this.nVideoPauseReason,
            ')'
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitPeerUpdateEvent) return false
        val o: PlanetKitPeerUpdateEvent = other
        if (userId != o.userId) return false
        if (serviceId != o.serviceId) return false
        if (isVideoPaused != o.isVideoPaused) return false
        return nVideoPauseReason == o.nVideoPauseReason
    }
}
