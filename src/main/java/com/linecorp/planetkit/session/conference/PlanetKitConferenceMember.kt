package com.linecorp.planetkit.session.conference

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.jni.ConferenceJNI
import com.linecorp.planetkit.session.PlanetKitUser

/**
 * This class represents a member of a conference.
 * The `serviceId` property holds the service ID string associated with the member, while the `userId` property
 * contains the member's unique identifier.
 */
@Keep
data class PlanetKitConferenceMember(
    private val nInstance: Long,
    val userId: String,
    val serviceId: String,
    private val nMediaType: Int
) {
    /**
     * This is computed once, when the member is built. It is a body property, so the data class
     * equals, hashCode and copy ignore it.
     */
    val user: PlanetKitUser = PlanetKitUser(userId, serviceId)
    /**
     * This is fixed at construction from nMediaType. A member object does not follow later media
     * changes, and a fresh member is needed to see a new type.
     */
    val mediaType = PlanetKitMediaType.fromNRepresentation(nMediaType)

    /**
     * The data class equals also compares nInstance and nMediaType, so two members for the same
     * person can be unequal. This check matches on userId and serviceId only.
     */
    fun isSameMember(member: PlanetKitConferenceMember): Boolean =
        (userId == member.userId) && (serviceId == member.serviceId)

    fun isVideoPaused(): Boolean {
        // This queries native state through nInstance on every call instead of caching it, so
        // repeated calls can return different values.
        val nIsMemberVideoPaused = ConferenceJNI.nIsMemberVideoPaused(
            nInstance,
            userId, serviceId
        )
        PlanetKitLogger.verbose("PlanetKitConferenceMember", this, "isVideoPaused: return result $nIsMemberVideoPaused")
        return nIsMemberVideoPaused
    }
}
