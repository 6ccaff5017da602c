/*
 * Event carrying one peer together with the subgroups it subscribed to and unsubscribed from; both
 * arrays are copied into lists at construction.
 */
package com.linecorp.planetkit

data class PlanetKitConferenceSubgroupUpdatePeerData(
    val nPeer:InternalConferencePeerData,
    val nSubscribedSubGroups:Array<String>,
    val nUnsubscribedSubGroups:Array<String>
) : Event() {
    val peerSnapshot: InternalConferencePeerData = nPeer
    /**
     * toList copies the array, so later writes to nSubscribedSubGroups do not reach this list, and
     * only this class can reassign it.
     */
    var subscribedSubGroupList: List<String> = nSubscribedSubGroups.toList()
        private set
    var unsubscribedSubGroupList: List<String> = nUnsubscribedSubGroups.toList()
        private set
}
