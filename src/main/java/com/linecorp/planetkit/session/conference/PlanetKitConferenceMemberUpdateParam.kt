/*
 * Derives a member-update summary from a raw update event by checking each reported member against
 * the caller's map of known members, keyed by user key; the total count and disconnected list are
 * copied unchanged.
 */
package com.linecorp.planetkit.session.conference

import androidx.annotation.Keep

import com.linecorp.planetkit.data.PlanetKitConferenceMemberUpdateEvent

@Keep
data class PlanetKitConferenceMemberUpdateParam private constructor(val totalMemberCount: Int,
                                                                    val updatedMembers: List<PlanetKitConferenceMember>,
                                                                    val connectedMembers: List<PlanetKitConferenceMember>,
                                                                    val disconnectedMembers: List<PlanetKitConferenceMember>) {

    companion object {
        fun fromEvent(event: PlanetKitConferenceMemberUpdateEvent, conferenceMemberMaps: Map<String, PlanetKitConferenceMember>): PlanetKitConferenceMemberUpdateParam {
            val totalMemberCount = event.totalMemberCount
            // An unknown key marks a first connection, whatever its media type.
            val connectedMembers = event.connectedOrMediaChangedMembers.filterNot {
                conferenceMemberMaps.containsKey(it.user.key)
            }
            // A known member lands here only if its media type differs from the stored one, so a
            // known member with the same type appears in neither list.
            val updatedMembers = event.connectedOrMediaChangedMembers.filter {
                conferenceMemberMaps.containsKey(it.user.key) && conferenceMemberMaps[it.user.key]?.mediaType != it.mediaType
            }
            val disconnectedMembers = event.disconnectedMembers

            return PlanetKitConferenceMemberUpdateParam(totalMemberCount, updatedMembers, connectedMembers, disconnectedMembers)
        }
    }
}
