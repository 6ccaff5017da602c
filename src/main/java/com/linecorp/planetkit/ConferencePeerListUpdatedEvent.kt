/*
 * Reports a change in a conference subgroup's peers: which peers were added and removed, the
 * subgroup's name and native instance, and the resulting total count. The arrays are exposed as
 * lists and compared by element content.
 */
package com.linecorp.planetkit

class ConferencePeerListUpdatedEvent(
    val subgroupInstance: Long,
    val subGroupName: String?,
    val addedPeers: Array<InternalConferencePeerData>?,
    val removedPeers: Array<InternalConferencePeerData>?,
    val totalPeerCount: Int
): Event() {
    /**
     * Null arrays become empty lists, so consumers can iterate without null checks. Equality still
     * uses the raw arrays, where null and empty differ.
     */
    val addedPeerList = addedPeers?.toList() ?: emptyList()
    val removedPeerList = removedPeers?.toList() ?: emptyList()

    override fun toString(): String = buildString {
        append("PlanetKitConferencePeerListUpdatedEvent(")
        append("nSubgroupInstance=$subgroupInstance, ")
        append("subGroupName=$subGroupName, ")
        append("nAddedPeers=${addedPeers.contentToString()}, ")
        append("nRemovedPeers=${removedPeers.contentToString()}, ")
        append("totalPeerCnt=$totalPeerCount")
        append(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConferencePeerListUpdatedEvent) return false

        if (subgroupInstance != other.subgroupInstance) return false
        if (subGroupName != other.subGroupName) return false
        if (!addedPeers.contentEquals(other.addedPeers)) return false
        if (!removedPeers.contentEquals(other.removedPeers)) return false
        if (totalPeerCount != other.totalPeerCount) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in declaration order with the usual multiply-by-31 step. A null name
        // or null array contributes 0, which keeps hashCode consistent with the content-based
        // equals.
        var result = subgroupInstance.hashCode()
        result = 31 * result + (subGroupName?.hashCode() ?: 0)
        result = 31 * result + (addedPeers?.contentHashCode() ?: 0)
        result = 31 * result + (removedPeers?.contentHashCode() ?: 0)
        result = 31 * result + totalPeerCount.hashCode()
        return result
    }
}
