/*
 * Carries an incoming data-session notification: an optional subgroup name, a stream id and a raw
 * session type code, with value equality over those three fields.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.data.PlanetKitDataSessionType

class CommonDataSessionIncomingEvent(
        val subgroupName: String?,
        val streamId: Int,
        private val nType: Int) : Event() {
    /**
     * Resolved once at construction; equals and hashCode compare the raw nType rather than this
     * value.
     */
    val sessionType: PlanetKitDataSessionType = PlanetKitDataSessionType.fromCode(nType)

    override fun toString(): String {
        return "PlanetKitCommonDataSessionIncomingEvent(subgroupName=$subgroupName, streamId=$streamId, nType=$nType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonDataSessionIncomingEvent) return false

        if (subgroupName != other.subgroupName) return false
        if (streamId != other.streamId) return false
        if (nType != other.nType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null subgroupName hashes to 0, so events without a subgroup still hash consistently.
        var result = subgroupName?.hashCode() ?: 0
        result = 31 * result + streamId.hashCode()
        result = 31 * result + nType.hashCode()
        return result
    }
}
