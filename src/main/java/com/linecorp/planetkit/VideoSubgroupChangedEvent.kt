/*
 * Reports that a user, identified by user and service id, moved to a video subgroup. Instances are
 * equal when all three fields match.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.PlanetKitUser

class VideoSubgroupChangedEvent(
    val userId: String,
    val serviceId: String,
    val subgroupName: String?
): Event() {
    init {
        // The built PlanetKitUser is discarded. The call's only effect is that constructor's own
        // behavior during event creation, including any exception it throws for these ids.
        PlanetKitUser(userId, serviceId)
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + serviceId.hashCode()
        result = 31 * result + (subgroupName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("PlanetKitVideoSubgroupChangedEvent(")
        append("userId=$userId, ")
        append("serviceId=$serviceId, ")
        append("subgroupName=$subgroupName")
        append(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoSubgroupChangedEvent) return false

        if (userId != other.userId) return false
        if (serviceId != other.serviceId) return false
        if (subgroupName != other.subgroupName) return false

        return true
    }
}
