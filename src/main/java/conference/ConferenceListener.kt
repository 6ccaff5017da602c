package conference

import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions
import com.linecorp.planetkit.session.PlanetKitShortData
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.session.conference.subgroup.PubSubgroupUpdateParam
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType
import com.linecorp.planetkit.video.PlanetKitScreenShareState
import disconnect.DisconnectReason2

/**
 * Every callback has a default body that only writes a verbose log line, so an implementer
 * overrides just the events it handles. The rest still leave a trace under this interface's tag,
 * with obj naming the implementing instance.
 */
interface ConferenceListener {
    /**
     * Subgroup updated.
     *
     * @param param peer and subgroup update information.
     */
    fun onSubgroupUpdated(param: PubSubgroupUpdateParam) {
        // The message is built by string concatenation before the logger is called, so toString()
        // runs on every event even when verbose output is filtered out.
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onSubgroupUpdated " + param.toString())
    }

    /**
     * Application control message received.
     *
     * @param conference conference session.
     * @param data message data.
     */
    fun onAppControlMessageReceived(conference: ConferenceSession, data: ByteArray) {
        // Only the payload size is logged, never the bytes themselves. An empty message logs
        // dataSize=0.
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onAppControlMessageReceived: dataSize=${data.size}")
    }

    /**
     * Exception message received.
     *
     * @param exceptions error message about conference call.
     */
    fun onConferenceExceptions(exceptions: List<PlanetKitConferenceExceptionMessage>) {
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onConferenceExceptions " + exceptions.toString())
    }

    /**
     * This event means that conference call has been established.
     *
     * @param conference You can get conference session from this callback.
     */
    fun onConnected(conference: ConferenceSession) {
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onConnected")
    }

    /**
     * Called when new incoming data from a remote peer arrives.
     *
     * @param conference   The current [ConferenceSession] you are in.
     * @param subgroupName The subgroup name containing the sent data.
     * @param streamId     The stream identifier of the sent data.
     * @param type         The byte packet type of the sent data.
     */
    fun onDataSessionIncoming(conference: ConferenceSession, subgroupName: String?, streamId: Int, type: PlanetKitDataSessionType) {
        // subgroupName is nullable, and the template prints "null" when it is absent.
        PlanetKitLogger.verboseInternal(
            tag = TAG, obj = this,
            message = "onDataSessionIncoming subgroup: $subgroupName, streamId: $streamId ,type $type"
        )
    }

    /**
     * This event means that conference call is disconnected from a room.
     *
     * @param conference conference session
     * @param param      disconnection reason.
     */
    fun onDisconnected(conference: ConferenceSession, param: DisconnectReason2) {
        // All four DisconnectReason2 accessors are read for every disconnect, even when only the
        // log uses them.
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onDisconnected reason(${param.reason}) source(${param.source}) byRemote(${param.byRemote}) userRelCode(${param.userRelCode})"
        )
    }

    /**
     * This has no KDoc. The default only records that the local audio description changed and does
     * not log its contents.
     */
    fun onMyAudioDescriptionUpdated(conference: ConferenceSession, audioDescription: PlanetKitAudioDescription) {
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onMyAudioDescriptionUpdated")
    }

    /**
     * This method will be called once a peer requests to change my mic mute state.
     *
     * @param conference conference session.
     * @param peer the peer who requested the change.
     * @param requested the requested mute state.
     */
    fun onMyMuteRequestedByPeer(conference: ConferenceSession, peer: PlanetKitConferencePeer, requested: Boolean) {
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onMyMuteRequestedByPeer by user ${peer.user} requested $requested"
        )
    }

    /**
     * This event notifies you that the user stopped the ScreenShare
     * state due to entering the hold state.
     *
     * @param conference The conference session.
     */
    fun onMyScreenShareStoppedByHold(conference: ConferenceSession) {
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onMyScreenShareStoppedByHold")
    }

    /**
     * This event will be called when a remote peer sets their exclusively shared
     * contents in my room.
     *
     * @param conference The conference session.
     * @param peer The remote peer who set the exclusively shared contents.
     * @param data The exclusively shared contents data.
     * @param elapsedTimeAfterSetMs The elapsed time after the peer set the content.
     */
    fun onPeerExclusivelySharedContentsSet(
        conference: ConferenceSession,
        peer: PlanetKitConferencePeer,
        data: ByteArray,
        elapsedTimeAfterSetMs: Long
    ) {
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onPeerExclusivelySharedContentsSet peer $peer data $data elapsedTimeAfterSetMs $elapsedTimeAfterSetMs"
        )
    }


    /**
     * This event will be called when the exclusively shared contents UNSET
     * event has been sent from a remote peer.
     *
     * @param conference The conference session.
     * @param peer The remote peer who unset the exclusively shared contents.
     */
    fun onPeerExclusivelySharedContentsUnset(
        conference: ConferenceSession,
        peer: PlanetKitConferencePeer
    ) {
        // Only peer.user is logged here, while the matching set callback logs the whole peer
        // object.
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onPeerExclusivelySharedContentsUnset peer ${peer.user}"
        )
    }

    /**
     * This event will be called when your peer list has changed.
     *
     * @param param update peer information.
     */
    fun onPeerListUpdated(param: PeerListUpdatedParam) {
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onPeerListUpdated " + param.toString())
    }

    /**
     * This event will be called when a remote peer sets their room shared
     * contents in my room.
     *
     * @param conference The conference session.
     * @param peer The remote peer who set the room shared contents.
     * @param data The data of room shared contents.
     * @param elapsedTimeAfterSetMs The elapsed time after the peer set the content.
     */
    fun onPeerRoomSharedContentsSet(
        conference: ConferenceSession,
        peer: PlanetKitUser,
        data: ByteArray,
        elapsedTimeAfterSetMs: Long
    ) {
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onPeerRoomSharedContentsSet peer ${peer} data ${data} elapsedTimeAfterSetMs ${elapsedTimeAfterSetMs}"
        )
    }

    /**
     * This event will be called when the room shared contents UNSET event has
     * been sent from a remote peer.
     *
     * @param conference The conference session.
     * @param peer The remote peer who unset the room shared contents.
     */
    fun onPeerRoomSharedContentsUnset(
        conference: ConferenceSession,
        peer: PlanetKitUser
    ) {
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onPeerRoomSharedContentsUnset peer ${peer}"
        )
    }

    /**
     * The default logs the event name only. The peers' audio descriptions are not written out.
     */
    fun onPeersAudioDescriptionUpdated(conference: ConferenceSession, peersAudioDescription: PlanetKitAudioDescriptions) {
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onPeersAudioDescriptionUpdated"
        )
    }

    /**
     * The whole peer list is interpolated into the message, so log size grows with the number of
     * muted peers.
     */
    fun onPeersMicMuted(conference: ConferenceSession, peers: List<PlanetKitConferencePeer>) {
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onPeersMicMuted from $peers"
        )
    }

    fun onPeersMicUnMuted(conference: ConferenceSession, peers: List<PlanetKitConferencePeer>) {
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onPeersMicUnMuted from $peers")
    }

    /**
     * This event will be called when a peer set to hold.
     *
     * @param conference conference session.
     * @param peerHoldReceivedList List of peers who set to hold.
     */
    fun onPeersOnHold(conference: ConferenceSession, peerHoldReceivedList: List<PeerHoldReceivedParam>) {
        // The log text says onPeersHold, not onPeersOnHold, so log searches must use that
        // spelling.
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onPeersHold peerHoldReceivedList: $peerHoldReceivedList")
    }

    /**
     * This event will be called when a remote peer sets their shared
     * contents in my room or in a subgroup.
     *
     * @param conference The conference session.
     * @param params The list of shared contents set parameters.
     */
    fun onPeersSharedContentsSet(
        conference: ConferenceSession,
        params: List<PeerSetSharedContentsParam>
    ) {
        // The log text uses the singular onPeerSharedContentsSet, not the method name.
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onPeerSharedContentsSet params $params"
        )
    }

    /**
     * This event will be called when a shared contents UNSET event has
     * been sent from remote peers.
     *
     * @param conference The conference session.
     * @param peers The remote peers who unset the shared contents.
     */
    fun onPeersSharedContentsUnset(
        conference: ConferenceSession,
        peers: List<PlanetKitConferencePeer>
    ) {
        // The log text uses the singular onPeerSharedContentsUnset, not the method name.
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onPeerSharedContentsUnset peers $peers"
        )
    }

    /**
     * This event will be called when a remote peer unset hold.
     *
     * @param conference conference session.
     * @param peers list of peers who unset to hold.
     */
    fun onPeersUnHold(conference: ConferenceSession, peers: List<PlanetKitConferencePeer>) {
        // The log text says onPeerUnHold, singular, unlike the method name onPeersUnHold.
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onPeerUnHold peers: $peers")
    }

    /**
     * This callback will be called when video of peers is updated.
     *
     * @param conference conference session.
     * @param param update video information.
     */
    fun onPeersVideoUpdated(conference: ConferenceSession, param: ConferenceVideoUpdateParam) {
        // The log text says onSubgroupVideoUpdated, not the method name, so search logs for that
        // string when tracing this callback.
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onSubgroupVideoUpdated " + param.toString())
    }

    /**
     * Room state has been updated.
     *
     * @param state current room state information.
     */
    fun onRoomUpdated(state: Int) {
        PlanetKitLogger.verboseInternal(tag = TAG, obj = this, message = "onRoomUpdated ${state}")
    }

    /**
     * This event indicates when the ScreenShare state of a remote peer
     * is updated.
     *
     * @param peer The remote peer whose ScreenShare state changed.
     * @param subgroupName The name of subgroup where the screenShare
     * state is changed.
     * @param screenShareState New ScreenShare state.
     */
    fun onScreenShareUpdated(peer: PlanetKitConferencePeer, subgroupName: String?, screenShareState: PlanetKitScreenShareState) {
        // This message has no event name prefix, so it can only be found by its "peer ...
        // subgroupName=(...) state=..." shape. A null subgroupName is concatenated as the text
        // "null".
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "peer ${peer.user} " + "subgroupName=(" + subgroupName + ") state=" + screenShareState.name
        )
    }

    /**
     * Called when short data sent from a peer is received.
     *
     * @param conference The conference session.
     * @param sender A sender of the short data.
     * @param shortData The short data.
     */
    fun onShortDataReceived(conference: ConferenceSession, sender: PlanetKitUser, shortData: PlanetKitShortData) {
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onShortDataReceived: sender=$sender ,shortData=$shortData"
        )
    }

    /**
     * Called once a bad network state is detected.
     *
     * @param conference conferenceSession instance
     * @param disconnectAfterSec seconds after which the session will be disconnected
     */
    fun onBadNetworkDetected(conference: ConferenceSession, disconnectAfterSec: Int) {
        // disconnectAfterSec is logged as received. A later onBadNetworkResolved carries no
        // matching count.
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onBadNetworkDetected: disconnectAfterSec=$disconnectAfterSec"
        )
    }

    /**
     * Once we get over the bad network state,
     * this callback will be called.
     *
     * @param conference conferenceSession instance
     */
    fun onBadNetworkResolved(conference: ConferenceSession) {
        PlanetKitLogger.verboseInternal(
            tag = TAG,
            obj = this,
            message = "onBadNetworkResolved"
        )
    }

    companion object {
        /**
         * This one private tag is shared by all default bodies. Overriding implementations log
         * under whatever tag they choose, not this one.
         */
        private const val TAG = "ConferenceListener"
    }
}
