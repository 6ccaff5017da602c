/*
 * An event reporting updated peer video states for a subgroup handle and optional name. Array
 * contents are compared, hashed and printed element by element, since plain array equality would
 * only match the same array object. The caller's array is stored as-is, so changing it afterwards
 * changes equality and hash.
 */
package com.linecorp.planetkit

internal class PlanetKitConferencePeersVideoUpdatedEvent(nSubgroupInstance: Long,
                                                         subGroupName: String?,
                                                         videoUpdatedArray: Array<InternalConferencePeerVideoStatusData>) : Event() {
    val subgroupInstance: Long
    val subGroupName: String?
    val videoUpdatedArray: Array<InternalConferencePeerVideoStatusData>

    init {
        this.subgroupInstance = nSubgroupInstance
        this.subGroupName = subGroupName
        this.videoUpdatedArray = videoUpdatedArray
    }

    override fun toString(): String {
        return "PlanetKitConferencePeersVideoUpdatedEvent(nSubgroupInstance=" + subgroupInstance +
                ", subGroupName=" + subGroupName +
                ", videoUpdatedArray=" + videoUpdatedArray.contentToString() + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitConferencePeersVideoUpdatedEvent) return false
        if (subgroupInstance != other.subgroupInstance) return false
        if (subGroupName != other.subGroupName) return false
        // Element-wise and shallow: each element's own equals decides.
        if (!videoUpdatedArray.contentEquals(other.videoUpdatedArray)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = subgroupInstance.hashCode()
        result = result * 31 + (subGroupName?.hashCode() ?: 0)
        // contentHashCode pairs with contentEquals above so equal events hash alike.
        result = result * 31 + videoUpdatedArray.contentHashCode()
        return result
    }
}
