/*
 * Carries a conference member update and exposes its nullable member arrays as read-only lists.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep
import com.linecorp.planetkit.session.conference.PlanetKitConferenceMember

@Keep
data class PlanetKitConferenceMemberUpdateEvent(
    val totalMemberCount: Int,
    private val nConnectedOrMediaChangedMembers: Array<PlanetKitConferenceMember>?,
    private val nDisconnectedMembers: Array<PlanetKitConferenceMember>?,
) : NativeEventParam() {
    /**
     * A null array becomes an empty list, so callers never need a null check here.
     */
    val connectedOrMediaChangedMembers = nConnectedOrMediaChangedMembers?.toList() ?: listOf()
    val disconnectedMembers = nDisconnectedMembers?.toList() ?: listOf()
}
