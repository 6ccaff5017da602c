/*
 * Carries an optional array of per-peer-set shared-contents events, compares instances by the
 * array's elements, and offers a list view to callers.
 */
package com.linecorp.planetkit

class CommonPeersSetSharedContentsEvent(
    val sharedContents: Array<PlanetKitCommonPeerSetSharedContentsEvent>?
): Event() {
    /**
     * Built once at construction, with a null array becoming an empty list. equals, hashCode and
     * toString still use the raw array, where null and empty differ.
     */
    val sharedContentsList = sharedContents?.toList() ?: emptyList()

    override fun toString(): String = buildString {
        append("PlanetKitCommonPeersSetSharedContentsEvent(")
        append("nPeerSetSharedContentsEventList=${sharedContents.contentToString()}")
        append(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonPeersSetSharedContentsEvent) return false

        if (!sharedContents.contentEquals(other.sharedContents)) return false

        return true
    }

    override fun hashCode(): Int {
        return sharedContents?.contentHashCode() ?: 0
    }
}
