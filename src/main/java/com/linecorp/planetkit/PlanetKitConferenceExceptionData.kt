/*
 * An event describing a conference exception, with the raw native type code and its mapped enum
 * value.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.conference.PlanetKitConferenceExceptionType

data class PlanetKitConferenceExceptionData(
        val nPeer: InternalConferencePeerData,
        val nSubgroupInstance: Long,
        val subGroupName: String?,
        val nExceptionType: Int,
        val desc: String?
) : Event() {
    /**
     * This value is derived once at construction through fromCode. Because it is not a constructor
     * field, data-class equality ignores it.
     */
    val exceptionType = PlanetKitConferenceExceptionType.fromCode(nExceptionType)

}
