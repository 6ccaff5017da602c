/*
 * Carries a conference room's joined peer count as an event, with equality, hashing and text all
 * based on that single count, so two events with the same count are interchangeable.
 */
package com.linecorp.planetkit.internal.data

import androidx.annotation.Keep

import com.linecorp.planetkit.Event
import com.linecorp.planetkit.StringBuilders
import com.linecorp.planetkit.IntToStringFormatter

@Keep
data class PlanetKitConferenceRoomUpdatedEvent(val joinedPeerCount: Int) : Event() {

    override fun toString(): String {
        return IntToStringFormatter.format(
            StringBuilders.create("PlanetKitConferenceRoomUpdatedEvent(joinedPeerCount="),
            this.joinedPeerCount,
            ')'
        )
    }

    /**
     * The identity check is only a shortcut; otherwise joinedPeerCount alone decides.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitConferenceRoomUpdatedEvent) return false
        val o: PlanetKitConferenceRoomUpdatedEvent = other
        return (joinedPeerCount == o.joinedPeerCount)
    }

    override fun hashCode(): Int {
        return joinedPeerCount.hashCode()
    }
}
