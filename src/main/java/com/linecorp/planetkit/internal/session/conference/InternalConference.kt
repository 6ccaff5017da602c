/*
 * Wraps one native conference session for the app: startConference checks permissions, ids and
 * state, stores the listener and join data that native code reads, and asks native code to join.
 * App requests are forwarded through ConferenceJNI with wrapped callbacks; most are refused with
 * false unless the state is CONNECTED, and success hooks update local screen-share and video
 * state. Native events reach onPeerEvent and onCallStateChanged, which update state, subgroup peer
 * lists and views on the calling thread, then post listener calls to the main handler. Peer
 * controls and my views share peerControlLock, and while connected an optional timer polls peer
 * volumes and feeds them to the listener and controls.
 */
package com.linecorp.planetkit.internal.session.conference

import androidx.annotation.IntRange
import androidx.annotation.Keep
import com.linecorp.planetkit.AudioVolumeTask
import com.linecorp.planetkit.CommonPeersSetSharedContentsEvent
import com.linecorp.planetkit.ConferencePeerUnsetRoomSharedContentsEvent
import com.linecorp.planetkit.MyStatusEvent
import com.linecorp.planetkit.MyStatusMute
import com.linecorp.planetkit.MyStatusScreenStateUpdated
import com.linecorp.planetkit.MyStatusUnHoldEvent
import com.linecorp.planetkit.MyStatusUnMuteEvent
import com.linecorp.planetkit.MyStatusVideoUpdatedEvent
import com.linecorp.planetkit.PeerControlDisconnected
import com.linecorp.planetkit.PeerControlHold
import com.linecorp.planetkit.PeerControlMicMuted
import com.linecorp.planetkit.PeerControlMicUnMuted
import com.linecorp.planetkit.PeerControlScreenShareUpdated
import com.linecorp.planetkit.PeerControlSetSharedContents
import com.linecorp.planetkit.PeerControlSharedContentsUnSet
import com.linecorp.planetkit.PeerControlSubscribeSubgroup
import com.linecorp.planetkit.PeerControlSubscribePubSubgroupEvent
import com.linecorp.planetkit.PeerControlUnHold
import com.linecorp.planetkit.PeerControlUnSubscribePubSubgroup
import com.linecorp.planetkit.PeerControlUnSubscribeSubgroupEvent
import com.linecorp.planetkit.PeerControlVideoStateUpdatedEvent
import com.linecorp.planetkit.PeerUnsetSharedContentEvent
import com.linecorp.planetkit.PlanetKitCommonPeerSetSharedContentsEvent
import com.linecorp.planetkit.PlanetKitCommonPeersUnSetSharedContentsEvent
import com.linecorp.planetkit.PlanetKitConferenceExceptionEvent
import com.linecorp.planetkit.PlanetKitConferencePeerScreenShareUpdatedEvent
import com.linecorp.planetkit.PlanetKitConferencePeerSetRoomSharedContentsEvent
import com.linecorp.planetkit.PlanetKitConferencePubSubgroupUpdatedEvent
import com.linecorp.planetkit.PreviewFrame
import com.linecorp.planetkit.StatusEventType
import com.linecorp.planetkit.SubgroupEvent
import com.linecorp.planetkit.session.conference.subgroup.PubSubgroupUpdateParam
import conference.PeerSetSharedContentsParam
import conference.PlanetKitConferenceExceptionMessage
import com.linecorp.planetkit.BadNetworkDetectedEvent
import com.linecorp.planetkit.CommonDataSessionIncomingEvent
import com.linecorp.planetkit.ConferenceConnectedEvent
import com.linecorp.planetkit.ConferencePeerListUpdatedEvent
import com.linecorp.planetkit.Event
import com.linecorp.planetkit.InternalConferencePeerData
import com.linecorp.planetkit.InternalPlanetKitPeerVideoResolutionCallback
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.PeerInfo
import com.linecorp.planetkit.PermissionChecker
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitCommonDisconnectedEvent
import com.linecorp.planetkit.PlanetKitCommonPeersMicMutedEvent
import com.linecorp.planetkit.PlanetKitCommonPeersMicUnMutedEvent
import com.linecorp.planetkit.PlanetKitCommonReceivedPeersHoldEvent
import com.linecorp.planetkit.PlanetKitConferencePeersVideoUpdatedEvent
import com.linecorp.planetkit.PlanetKitInternalRequestCallback
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitPeerVideoResolutionCallback
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitResponseParam
import com.linecorp.planetkit.PlanetKitStartFailReason
import com.linecorp.planetkit.PlanetKitStatistics
import com.linecorp.planetkit.PlanetKitUserEquipmentType
import com.linecorp.planetkit.PlanetKitVideoCapability
import com.linecorp.planetkit.PlanetKitVideoResolution
import com.linecorp.planetkit.PeersUnholdEvent
import com.linecorp.planetkit.ReceivedAppControlMessageEvent
import com.linecorp.planetkit.ReceivedAudioSendMuteRequest
import com.linecorp.planetkit.ReceivedShortDataEvent
import com.linecorp.planetkit.wrapRequestCallback
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions
import com.linecorp.planetkit.internal.jni.ConferenceJNI
import com.linecorp.planetkit.internal.session.InternalSession
import com.linecorp.planetkit.internal.session.conference.subgroup.InternalSubgroupManager
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.linecorp.planetkit.session.PlanetKitMediaDisableReason
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType
import com.linecorp.planetkit.session.data.PlanetKitReceiveDataSession
import com.linecorp.planetkit.session.data.PlanetKitSendDataSession
import com.linecorp.planetkit.session.data.ReceiveDataSessionListener
import com.linecorp.planetkit.session.data.SendDataSessionListener
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import com.linecorp.planetkit.session.PlanetKitMonitorInfo
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.call.PeerListener
import com.linecorp.planetkit.session.conference.PlanetKitConferenceState
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeerVideoStatus
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferenceRoomType
import com.linecorp.planetkit.session.conference.subgroup.SubgroupController
import com.linecorp.planetkit.ui.PlanetKitMyView
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.video.PlanetKitInternalVideoRequestCallback
import com.linecorp.planetkit.video.PlanetKitVideoRequestCallback
import com.linecorp.planetkit.video.ScreenCapturerVideoSource
import conference.ConferenceListener
import conference.ConferenceSession
import conference.ConferenceVideoUpdateParam
import conference.PeerHoldReceivedParam
import conference.PeerListUpdatedParam
import disconnect.DisconnectReason2
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Conference (group call) session.
 * Idle -> Connected -> End. Leaving is requested from native code and the state moves to End only
 * when the disconnect event arrives.
 */
class InternalConference(me: PlanetKitUser,
                                  // The following fields are read from native code.
                                  @Keep private val myDisplayName: String?,
                                  @Keep override val enableStatistics: Boolean,
                                  mediaType: PlanetKitMediaType,
                                  override val roomType: PlanetKitConferenceRoomType,
                                  @Keep override val roomId: String,
                                  @Keep private val roomServiceId: String,
                                  @Keep private val allowConferenceWithoutMic: Boolean,
                                  myVideoSendCapability: PlanetKitVideoCapability,
                                  @Keep private val allowOnCellCall: Boolean,
                                  myScreenShareSendCapability: PlanetKitVideoCapability,
                                  @Keep private val preferredVideoReceiveHwCodec: Boolean,
                                  @Keep private val preferredVideoResolutionBitrateKbps: IntArray,
                                  maxSendLinkBandwidth: Int,
                                  maxReceiveLinkBandwidth: Int,
                                  @Keep private val allowConferenceWithoutMicPermission: Boolean,
                                  @Keep private val disconnectOnBadNetwork: Boolean,
                                  @Keep private val enableAudioDescription: Boolean,
                                  @Keep private val audioDescriptionInterval: Long) : InternalSession(me,
                                                                   mediaType,
                                                                   myVideoSendCapability,
                                                                   false,
                                                                   myScreenShareSendCapability,
                                                                   maxSendLinkBandwidth,
                                                                   maxReceiveLinkBandwidth), ConferenceSession {

    // Only startConference sets it; until then it stays null.
    @Keep
    private var appServerData: String? = null

    /**
     * Set by startConference; events that arrive before it are not reported to anyone.
     */
    @JvmField
    var conferenceListener: ConferenceListener? = null

    /**
     * Guards the registered peer controls and the local views that audio descriptions are handed to.
     */
    @JvmField
    val peerControlLock = Any()

    // Adds and removes happen under peerControlLock so the check-then-add stays atomic; the
    // copy-on-write list lets readers iterate without that lock.
    @JvmField
    val myViews = CopyOnWriteArrayList<PlanetKitMyView>()

    // Entries are added only when native code reports a successful registration, and the whole
    // list is cleared on disconnect.
    private val peerControls = CopyOnWriteArrayList<InternalPeerControl>()
    // Keyed by user.key; setting a null listener removes the entry instead of storing null.
    private val peerListeners = ConcurrentHashMap<String, PeerListener>()

    // Private and set in this class only to CONNECTED on the connect event and END on the
    // disconnect event, so startConference can succeed at most once per object.
    private var conferenceState = PlanetKitConferenceState.IDLE
    private var mySubgroupId: String? = null
    // True after a successful startMyScreenShare; cleared by stopMyScreenShare and when native
    // code stops sharing because of hold.
    private var screenSharing = false

    /**
     * Runs AudioVolumeTask between CONF_CONNECTED and COMMON_DISCONNECTED when audio descriptions
     * are enabled.
     */
    private var volumeTimer: Timer? = null
    // The last result polled by pollAudioDescriptions, handed out by the deprecated
    // audioDescriptions property.
    private var lastAudioDescriptions: PlanetKitAudioDescriptions? = null

    /**
     * Created on first use: the native subgroup manager exists only once the native conference does.
     */
    private val subgroupManager: InternalSubgroupManager by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first uses build only one manager.
        InternalSubgroupManager(ConferenceJNI.nGetNSubgroupManager(nativeSession.address), this)
    }

    override val nativeInstance: NativeInstance
        get() = nativeSession

    override val state: PlanetKitConferenceState
        get() = conferenceState

    override val isSessionActive: Boolean
        get() = conferenceState == PlanetKitConferenceState.END

    override val isConnected: Boolean
        get() = conferenceState == PlanetKitConferenceState.CONNECTED

    override val subgroupId: String?
        get() = mySubgroupId

    @Deprecated(message = "As of 5.1, No more uses", level = DeprecationLevel.ERROR, replaceWith = ReplaceWith("None"))
    override val isAudioSendAllowed: Boolean
        get() = true

    // Peers in the main room plus one for the local user; three peers give four.
    override val memberCount: Int
        get() = subgroupManager.getMainSubgroupInstance().getPeers().size + 1

    override val sessionSize: Int
        get() = memberCount

    @Deprecated(
        message = "As of 5.0, changed to event driven from polling",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith("ConferenceListener.onPeersAudioDescriptionUpdated or PeerViewListener.onAudioDescriptionUpdated")
    )
    override val audioDescriptions: PlanetKitAudioDescriptions?
        get() = lastAudioDescriptions

    override val myUserId: String
        get() = me.userId

    override val isMyScreenSharing: Boolean
        get() = screenSharing

    // A new object is filled by native code on each read, so callers get a snapshot, not a live
    // view.
    override val monitorInfo: PlanetKitMonitorInfo
        get() = PlanetKitMonitorInfo().also { ConferenceJNI.nGetMonitorInfo(nativeSession.address, it) }

    // With statistics disabled nothing is asked of native code and the result is null.
    override val statistics: PlanetKitStatistics?
        get() = if (enableStatistics) ConferenceJNI.nGetStatistics(nativeSession.address) else null

    override val duration: Int
        get() {
            // Zero in every state but CONNECTED, including END after a disconnect.
            if (conferenceState != PlanetKitConferenceState.CONNECTED) return 0
            return ConferenceJNI.nGetDuration(nativeSession.address)
        }

    // Checks run in a fixed order and the first failing one decides the result; for example a
    // blank user id with a blank service id in IDLE state returns KIT_MY_USER_ID_BLANK. A missing
    // camera permission is only logged.
    fun startConference(appServerData: String?, apiKey: String?, accessToken: String?,
                        listener: ConferenceListener): PlanetKitStartFailReason {
        // A missing record permission fails the join unless the caller allowed joining without it.
        if (PermissionChecker.hasRecordAudioPermission().not() && allowConferenceWithoutMicPermission.not()) {
            return PlanetKitStartFailReason.KIT_NO_PERMISSION_RECORD_AUDIO
        }
        if (mediaType.isVideo() && PermissionChecker.hasCameraPermission().not()) {
            PlanetKitLogger.warn("InternalConference", this, "Manifest.permission.CAMERA is recommended in order to access your camera")
        }
        if (me.userId.isBlank()) {
            return PlanetKitStartFailReason.KIT_MY_USER_ID_BLANK
        }
        if (me.serviceId.isBlank()) {
            return PlanetKitStartFailReason.KIT_MY_SERVICE_ID_BLANK
        }
        // The state check comes after the id checks, so a second start on a connected session with
        // a blank id reports the blank id.
        if (conferenceState != PlanetKitConferenceState.IDLE) {
            return PlanetKitStartFailReason.KIT_CANNOT_CREATE_NEW_SESSION
        }

        // Stored before the native join: native code reads these fields from this object.
        this.conferenceListener = listener
        this.appServerData = appServerData
        this.apiKey = apiKey
        this.accessToken = accessToken

        // Native code returns an integer representation that is mapped back to the enum.
        val failReason = PlanetKitStartFailReason.findByRepresentation(ConferenceJNI.nJoinConference(nativeSession.address))
        if (failReason == PlanetKitStartFailReason.NONE) {
            // Only a successful join registers the session with PlanetKit; on failure the listener
            // and join data set above stay stored.
            PlanetKit.addSession(instanceId, this)
        }
        return failReason
    }

    // Changes no local state; the timer, controls and views are cleaned up later in the
    // COMMON_DISCONNECTED branch of onPeerEvent.
    fun leave(reason: PlanetKitDisconnectReason) {
        PlanetKitLogger.info("InternalConference", this, "reason=${reason.name}")
        ConferenceJNI.nLeave(nativeSession.address, reason.reasonCode)
    }

    override fun leaveConference() {
        leave(PlanetKitDisconnectReason.NORMAL)
    }

    // Leaves with AUDIO_TX_NO_SRC as the reported reason, where leaveConference uses NORMAL.
    override fun endSession() {
        leave(PlanetKitDisconnectReason.AUDIO_TX_NO_SRC)
    }

    fun getMyStatus(): InternalMyStatus? = ConferenceJNI.nGetMyStatus(nativeSession.address)

    fun getMyDisplayName(): String? = ConferenceJNI.nGetMyDisplayName(nativeSession.address)

    // Because the check and the add share the lock, a view added twice appears once.
    fun addMyView(view: PlanetKitMyView) {
        synchronized(peerControlLock) {
            if (!myViews.contains(view)) myViews.add(view)
        }
    }

    fun removeMyView(view: PlanetKitMyView) {
        synchronized(peerControlLock) {
            myViews.remove(view)
        }
    }

    /**
     * Registers a peer's control with native code. The control is kept only once native code
     * reports success; the callback then receives the result.
     */
    fun registerPeerControl(control: InternalPeerControl, userData: Any?,
                            callback: (PlanetKitResponseParam) -> Unit): Boolean {
        // The wrapper is built with no user callback; it stores the control only on success and
        // then passes every result, success or failure, to the given callback.
        val wrapped = wrapRequestCallback(null, "registerPeerControl") { param ->
            if (param.isSuccessful) {
                synchronized(peerControlLock) {
                    if (!peerControls.contains(control)) peerControls.add(control)
                }
            }
            callback(param)
        }
        // The return value only tells whether native code accepted the request; whether the
        // control was registered arrives later through the callback.
        return ConferenceJNI.nRegisterPeerControl(nativeSession.address, control.nativeInstance.address,
                                                  PlanetKitInternalRequestCallback(wrapped, userData))
    }

    // The control is dropped locally before native code is asked, so it is gone here even when the
    // native call returns false.
    fun unregisterPeerControl(control: InternalPeerControl): Boolean {
        synchronized(peerControlLock) {
            peerControls.remove(control)
        }
        return ConferenceJNI.nUnregisterPeerControl(nativeSession.address, control.nativeInstance.address)
    }

    // Returns a copy taken under the lock, so callers can iterate while controls are added or
    // removed.
    fun getPeerControls(): List<InternalPeerControl> = synchronized(peerControlLock) { peerControls.toList() }

    // Null when the subgroup name is unknown or no peer in it has that user id; only userId is
    // compared, not serviceId.
    override fun getPeer(subgroup: String, peerId: String): PlanetKitConferencePeer? {
        val group = subgroupManager.getSubgroupByName(subgroup) ?: return null
        return group.getPeers().firstOrNull { it.userId == peerId }
    }

    // The main room is searched first, then each subgroup; the first match is returned.
    override fun getPeerByUser(user: PlanetKitUser): PlanetKitConferencePeer? {
        subgroupManager.getMainSubgroupInstance().findPeer(user)?.let { return it }
        for (group in subgroupManager.getSubgroups()) {
            group.findPeer(user)?.let { return it }
        }
        return null
    }

    override fun setPeerListener(user: PlanetKitUser, listener: PeerListener?) {
        if (listener == null) peerListeners.remove(user.key) else peerListeners[user.key] = listener
    }

    // Peer video and screen-share view registries are changed under this object's monitor.
    override fun addPeerVideoView(user: PlanetKitUser, view: PlanetKitVideoView) {
        synchronized(this) {
            myVideoViews.addRxOutput(view, user.key)
        }
    }

    override fun removePeerVideoView(view: PlanetKitVideoView) {
        synchronized(this) {
            // Detaches the view only from peers currently in the main room; removePeerVideoView2
            // targets one user and also clears that user's cache.
            for (peer in subgroupManager.getMainSubgroupInstance().getPeers()) {
                myVideoViews.removeRxOutput(view, peer.user.key)
            }
        }
    }

    override fun removePeerVideoView2(user: PlanetKitUser, view: PlanetKitVideoView) {
        synchronized(this) {
            myVideoViews.removeRxOutput(view, user.key)
            myVideoViews.clearUserCache(user.key)
        }
    }

    override fun addPeerScreenShareView(user: PlanetKitUser, view: PlanetKitVideoView) {
        synchronized(this) {
            screenShareViews.addRxOutput(view, user.key)
        }
    }

    override fun removePeerScreenShareView(view: PlanetKitVideoView) {
        synchronized(this) {
            // Same as removePeerVideoView but for screen-share views, again only for peers of the
            // main room.
            for (peer in subgroupManager.getMainSubgroupInstance().getPeers()) {
                screenShareViews.removeRxOutput(view, peer.user.key)
            }
        }
    }

    override fun removePeerScreenShareView2(user: PlanetKitUser, view: PlanetKitVideoView) {
        synchronized(this) {
            screenShareViews.removeRxOutput(view, user.key)
            screenShareViews.clearUserCache(user.key)
        }
    }

    // The onSuccess hook runs only when the result is successful, and failures are logged here;
    // the default hook does nothing.
    private fun requestCallback(name: String, callback: PlanetKitRequestCallback?, tag: Any?,
                                onSuccess: () -> Unit = {}): PlanetKitInternalRequestCallback {
        val wrapped = wrapRequestCallback(callback, name) { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalConference", this, "$name Successful")
                onSuccess()
            } else {
                PlanetKitLogger.error("InternalConference", this, "$name Failed")
            }
        }
        return PlanetKitInternalRequestCallback(wrapped, tag)
    }

    // Logs a refused native request and passes the result on unchanged.
    private fun checkResult(result: Boolean): Boolean {
        if (result.not()) {
            PlanetKitLogger.error("InternalConference", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    // Unlike most requests here, this one is sent without a CONNECTED check.
    override fun changeMyScreenShareGroup(group: String?, tag: Any?, callback: PlanetKitRequestCallback?): Boolean {
        return checkResult(ConferenceJNI.nChangeScreenShare(nativeSession.address, group,
                                                            requestCallback("changeMyScreenShareGroup", callback, tag)))
    }

    // Asks one peer, identified by user id and service id, to mute or unmute.
    override fun requestPeerMute2(user: PlanetKitUser, mute: Boolean, tag: Any?, callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nRequestPeerMute(nativeSession.address, user.userId, user.serviceId, mute,
                                                          requestCallback("requestPeerMute", callback, tag)))
    }

    /**
     * In a conference the request goes to every peer.
     */
    override fun requestPeerMute(isMute: Boolean, userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nRequestAllPeerMute(nativeSession.address, isMute,
                                                             requestCallback("requestPeerMute", callback, userData)))
    }


    /**
     * Mutes only the local playout of the peer's audio, through the peer's registered control.
     */
    override fun setPeerAudioMute(user: PlanetKitUser, mute: Boolean): Boolean {
        return setPeerVolumeLevelSetting(user, if (mute) 0 else 100)
    }

    // Every public overload passes at most one of the two callbacks; both are wrapped even when
    // null, and setPeerVideoResolution passes neither.
    private fun doRequestPeerVideo(user: PlanetKitUser, resolution: PlanetKitVideoResolution, id: String?,
                                   enable: Boolean, tag: Any?,
                                   callback: PlanetKitVideoRequestCallback?,
                                   resolutionCallback: PlanetKitPeerVideoResolutionCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nRequestPeerVideo(nativeSession.address, user.userId, user.serviceId,
                                                           enable, resolution.nRepresentation, id,
                                                           PlanetKitInternalVideoRequestCallback(callback, tag),
                                                           InternalPlanetKitPeerVideoResolutionCallback(resolutionCallback, tag)))
    }

    override fun requestPeerVideo(user: PlanetKitUser, resolution: PlanetKitVideoResolution, tag: Any?,
                                  callback: PlanetKitVideoRequestCallback?): Boolean =
        doRequestPeerVideo(user, resolution, null, true, tag, callback, null)

    override fun requestPeerVideo(user: PlanetKitUser, resolution: PlanetKitVideoResolution, tag: Any?,
                                  callback: PlanetKitPeerVideoResolutionCallback?): Boolean =
        doRequestPeerVideo(user, resolution, null, true, tag, null, callback)

    override fun requestPeerVideoWithId(user: PlanetKitUser, resolution: PlanetKitVideoResolution, id: String?,
                                        tag: Any?, callback: PlanetKitVideoRequestCallback?): Boolean =
        doRequestPeerVideo(user, resolution, id, true, tag, callback, null)

    override fun requestPeerVideoWithId(user: PlanetKitUser, resolution: PlanetKitVideoResolution, id: String?,
                                        tag: Any?, callback: PlanetKitPeerVideoResolutionCallback?): Boolean =
        doRequestPeerVideo(user, resolution, id, true, tag, null, callback)

    override fun setPeerVideoResolution(user: PlanetKitUser, resolution: PlanetKitVideoResolution): Boolean =
        doRequestPeerVideo(user, resolution, null, true, null, null, null)

    // Stopping uses the same native request with enable false; the resolution sent is RECOMMENDED.
    override fun stopPeerVideo2(user: PlanetKitUser, id: String?, tag: Any?, callback: PlanetKitVideoRequestCallback?): Boolean =
        doRequestPeerVideo(user, PlanetKitVideoResolution.RECOMMENDED, id, false, tag, callback, null)

    override fun stopPeerVideo3(user: PlanetKitUser, tag: Any?, callback: PlanetKitVideoRequestCallback?): Boolean =
        doRequestPeerVideo(user, PlanetKitVideoResolution.RECOMMENDED, null, false, tag, callback, null)

    // True when the user resolves to a peer and some registered control holds that same peer
    // object; it reflects control registration, not the peer's video state.
    override fun isPeerVideoOn(user: PlanetKitUser): Boolean {
        return getPeerByUser(user)?.let { peer ->
            getPeerControls().any { it.peer == peer }
        } ?: false
    }

    override fun requestPeerScreenShare(user: PlanetKitUser, id: String?, tag: Any?, callback: PlanetKitVideoRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nRequestPeerScreenShare(nativeSession.address, user.userId, user.serviceId, id,
                                                                 PlanetKitInternalVideoRequestCallback(callback, tag)))
    }

    override fun stopPeerScreenShare(user: PlanetKitUser, id: String?, tag: Any?, callback: PlanetKitVideoRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nStopPeerScreenShare(nativeSession.address, user.userId, user.serviceId, id,
                                                              PlanetKitInternalVideoRequestCallback(callback, tag)))
    }

    // The annotated range is 0 to 110; the value goes to native code unchecked and without a state
    // check.
    override fun setPeerVolumeLevelSetting(user: PlanetKitUser, @IntRange(from = 0, to = 110) volume: Int,
                                           tag: Any?, callback: PlanetKitRequestCallback?): Boolean {
        return checkResult(ConferenceJNI.nSetPeerVolumeLevelSetting(nativeSession.address, user.userId, user.serviceId, volume,
                                                                    requestCallback("setPeerVolumeLevelSetting", callback, tag)))
    }

    override fun getSubgroup(): SubgroupController = subgroupManager

    override fun getEquipmentType(): PlanetKitUserEquipmentType =
        PlanetKitUserEquipmentType.findByRepresentation(ConferenceJNI.nGetMyUserEquipmentType(nativeSession.address))

    // Same as hold with a room id, but keeps the caller's tag.
    override fun pauseRoom(roomId: String?, tag: Any?, callback: PlanetKitRequestCallback?): Boolean =
        holdRoom(roomId, tag, callback)

    override fun setRoomSharedContents(data: ByteArray, tag: Any?, callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nSetRoomSharedContents(nativeSession.address, data,
                                                                requestCallback("setRoomSharedContents", callback, tag)))
    }

    override fun unsetRoomSharedContents(tag: Any?, callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nUnsetRoomSharedContents(nativeSession.address,
                                                                  requestCallback("unsetRoomSharedContents", callback, tag)))
    }

    override fun holdById(id: String?): Boolean = hold(id, null as PlanetKitRequestCallback?)

    override fun hold(id: String?, callback: PlanetKitRequestCallback?): Boolean = holdRoom(id, null, callback)

    private fun holdRoom(id: String?, tag: Any?, callback: PlanetKitRequestCallback?): Boolean {
        // Only this hold path logs an error when not connected; hold(tag, callback) fails
        // silently.
        if (conferenceState != PlanetKitConferenceState.CONNECTED) {
            PlanetKitLogger.error("InternalConference", this, "Cannot hold in state $conferenceState")
            return false
        }
        return checkResult(ConferenceJNI.nHold(nativeSession.address, id, requestCallback("hold", callback, tag)))
    }

    override fun hold(tag: Any?, callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        // Holds with a null room id.
        return checkResult(ConferenceJNI.nHold(nativeSession.address, null, requestCallback("hold", callback, tag)))
    }

    override fun unHold(): Boolean = unHold(null, null)

    override fun unHold(tag: Any?, callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nUnhold(nativeSession.address, requestCallback("unHold", callback, tag)))
    }

    @Deprecated(message = "No more uses", level = DeprecationLevel.ERROR,
                replaceWith = ReplaceWith("call sendShortData(PlanetKitUser,...) for each remote member"))
    // all stops at the first false: with three users where the second send fails, the third is
    // never sent.
    override fun sendShortDataToMembers(users: List<PlanetKitUser>, type: String, data: ByteArray): Boolean =
        users.all { sendShortData2(it, type, data, null, null) }

    @Deprecated(message = "No more uses", level = DeprecationLevel.ERROR,
                replaceWith = ReplaceWith("call sendShortData(PlanetKitUser,...) for each remote member"))
    override fun sendShortDataToMembers(users: List<PlanetKitUser>, type: String, data: ByteArray, tag: Any?,
                                        callback: PlanetKitRequestCallback?): Boolean =
        users.all { sendShortData2(it, type, data, tag, callback) }

    override fun sendShortData2(user: PlanetKitUser, type: String, data: ByteArray, tag: Any?,
                                callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) {
            PlanetKitLogger.error("InternalConference", this, "Cannot in ${conferenceState.name}")
            return false
        }
        // Sends to one user; sendShortData below passes null as the user.
        return checkResult(ConferenceJNI.nSendShortData(nativeSession.address, user, type, data,
                                                        requestCallback("sendShortData", callback, tag)))
    }

    override fun sendShortData(type: String, shortData: ByteArray, userData: Any?, requestCallback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nSendShortData(nativeSession.address, null, type, shortData,
                                                        requestCallback("sendShortData", requestCallback, userData)))
    }

    override fun startMyScreenShare(source: ScreenCapturerVideoSource, id: String?, tag: Any?,
                                    callback: PlanetKitRequestCallback?): Boolean {
        // The capturer is attached and started only after native code reports success.
        return checkResult(ConferenceJNI.nStartScreenShare(nativeSession.address, id,
            requestCallback("startMyScreenShare", callback, tag) {
                screenShareViews.setVideoSource(source)
                screenShareViews.startSource()
                screenSharing = true
            }))
    }

    // Passes -1, outside the annotated 0 to 39 range, straight to native code.
    override fun stopMyScreenShare(tag: Any?, callback: PlanetKitRequestCallback?): Boolean =
        stopMyScreenShare(-1, tag, callback)

    override fun stopMyScreenShare(@IntRange(from = 0, to = 39) shareId: Int, tag: Any?,
                                   callback: PlanetKitRequestCallback?): Boolean {
        // The local source is detached and the flag cleared before the native request, whatever
        // its outcome.
        screenShareViews.detachSource()
        screenSharing = false
        return checkResult(ConferenceJNI.nStopScreenShare(nativeSession.address, shareId,
                                                          requestCallback("stopMyScreenShare", callback, tag)))
    }

    // When native code returns null the status reads as DISABLED with an UNKNOWN pause reason.
    override val myVideoStatus: PlanetKitVideoStatus
        get() = ConferenceJNI.nGetVideoSendStatus(nativeSession.address)
            ?: PlanetKitVideoStatus(PlanetKitVideoStatus.VideoState.DISABLED.nRep, PlanetKitVideoPauseReason.UNKNOWN.nRepresentation)

    override fun enableVideo(userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) {
            PlanetKitLogger.error("InternalConference", this, "invalid in ${conferenceState.name} State")
            return false
        }
        // mediaType changes and my camera source starts only after native code reports success.
        return checkResult(ConferenceJNI.nEnableVideo(nativeSession.address,
            requestCallback("enableVideo", callback, userData) {
                mediaType = PlanetKitMediaType.AUDIOVIDEO
                myVideoViews.startSource()
            }))
    }

    override fun disableVideo(reason: PlanetKitMediaDisableReason, userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) {
            PlanetKitLogger.error("InternalConference", this, "invalid in ${conferenceState.name} State")
            return false
        }
        // On success mediaType falls back to audio-only and my video views stop.
        return checkResult(ConferenceJNI.nDisableVideo(nativeSession.address, reason.nRepresentation,
            requestCallback("disableVideo", callback, userData) {
                mediaType = PlanetKitMediaType.AUDIO
                myVideoViews.stop()
            }))
    }

    override fun startAECReferenceData(userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nStartAECReferenceData(nativeSession.address,
                                                                requestCallback("startAECReferenceData", callback, userData)))
    }

    override fun stopAECReferenceData(userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return false
        return checkResult(ConferenceJNI.nStopAECReferenceData(nativeSession.address,
                                                               requestCallback("stopAECReferenceData", callback, userData)))
    }

    /**
     * The conference's own data sessions are those of its main room.
     */
    override fun makeSendDataSession(@IntRange(from = 100, to = 1000) streamId: Int, type: PlanetKitDataSessionType,
                                     listener: SendDataSessionListener) {
        // Delegates to the main room, so stream ids name data sessions there.
        subgroupManager.getMainSubgroupInstance().makeSendDataSession(streamId, type, listener)
    }

    override fun makeReceiveDataSession(@IntRange(from = 100, to = 1000) streamId: Int, listener: ReceiveDataSessionListener) {
        subgroupManager.getMainSubgroupInstance().makeReceiveDataSession(streamId, listener)
    }

    override fun getSendDataSession(@IntRange(from = 100, to = 1000) streamId: Int): PlanetKitSendDataSession? =
        subgroupManager.getMainSubgroupInstance().getSendDataSession(streamId)

    override fun getReceiveDataSession(@IntRange(from = 100, to = 1000) streamId: Int): PlanetKitReceiveDataSession? =
        subgroupManager.getMainSubgroupInstance().getReceiveDataSession(streamId)

    // A null answer from the main room counts as false.
    override fun unsupportedReceiveDataSession(streamId: Int): Boolean =
        subgroupManager.getMainSubgroupInstance().unsupportedReceiveDataSession(streamId) ?: false

    // Each registered control gets the first volume entry whose user equals its peer's user;
    // controls with no entry get no call.
    fun updateAudioDescriptions(descriptions: PlanetKitAudioDescriptions) {
        lastAudioDescriptions = descriptions
        synchronized(peerControlLock) {
            for (control in peerControls) {
                descriptions.activeVolumes.firstOrNull { it.user == control.peer.user }?.let { control.notifyVolumeChanged(it) }
            }
        }
    }

    private fun readAudioDescriptions(): PlanetKitAudioDescriptions? {
        // Null outside CONNECTED, so a timer tick that arrives after disconnect reports nothing.
        if (conferenceState != PlanetKitConferenceState.CONNECTED) return null
        return PlanetKitAudioDescriptions().also { ConferenceJNI.nGetParticipantVolumes(nativeSession.address, it) }
    }

    /**
     * Reads the peers' volumes once and reports them to the conference listener and to each
     * registered peer control.
     */
    override fun pollAudioDescriptions() {
        // The listener is called on the main thread, while the peer controls are updated right
        // away on the calling thread.
        val descriptions = readAudioDescriptions() ?: return
        PlanetKit.mainHandler.post {
            conferenceListener?.onPeersAudioDescriptionUpdated(this, descriptions)
        }
        updateAudioDescriptions(descriptions)
    }

    @Deprecated(message = "As of 5.1, No more uses", replaceWith = ReplaceWith("None"), level = DeprecationLevel.ERROR)
    override fun setAudioHighPrioritySend(enabled: Boolean, tag: Any?, callback: PlanetKitRequestCallback?): Boolean = false

    // A known peer object is reused so identity comparisons, such as the one in isPeerVideoOn,
    // match; otherwise a new object is made that belongs to no subgroup.
    private fun toPeer(data: InternalConferencePeerData): PlanetKitConferencePeer =
        getPeerByUser(PlanetKitUser(data.userId, data.serviceId))
            ?: PlanetKitConferencePeer(data.instance, data.userId, data.serviceId)

    /**
     * The base class handles the event first. State changes here on the calling thread; the
     * listener is called on the main thread.
     */
    override fun onPeerEvent(eventType: PeerInfo?, event: Event?) {
        // The base class sees every event, including a null type, before this method returns.
        super.onPeerEvent(eventType, event)
        if (eventType == null) return

        when (eventType) {
            PeerInfo.CONF_CONNECTED -> {
                if (event is ConferenceConnectedEvent) {
                    PlanetKitLogger.info("InternalConference", this, "${eventType.name} $event")
                    // The state is set before onConnected is posted, so the listener already sees
                    // CONNECTED.
                    conferenceState = PlanetKitConferenceState.CONNECTED
                    sendVideoHwCodec = event.videoHwCodecEnabled
                    startTimeNanos = System.nanoTime()
                    getAudioController().start(mediaType.isVideo())
                    if (mediaType.isVideo()) {
                        myVideoViews.startSource()
                    }
                    if (enableAudioDescription) {
                        // A non-daemon timer thread that runs until cancelled in the disconnect
                        // branch.
                        volumeTimer = Timer("audioDescriptionTimer", false).also {
                            // First run is immediate, then one every audioDescriptionInterval ms,
                            // for example every 500 ms for 500; an interval of zero or less makes
                            // Timer throw IllegalArgumentException.
                            it.scheduleAtFixedRate(AudioVolumeTask(this), 0L, audioDescriptionInterval)
                        }
                    }
                    PlanetKit.mainHandler.post { conferenceListener?.onConnected(this) }
                }
            }
            PeerInfo.CONF_PEER_LIST_UPDATED -> {
                if (event is ConferencePeerListUpdatedEvent) {
                    // A null subgroup name means the main room; any other name is looked up or
                    // created.
                    val subgroup = if (event.subGroupName == null) subgroupManager.getMainSubgroupInstance()
                                   else subgroupManager.getOrCreateSubgroup(event.subgroupInstance, event.subGroupName)
                    // Both lists are mapped before the subgroup changes, so removed peers still
                    // resolve to their existing objects; a peer in both lists ends up removed.
                    val added = event.addedPeerList.map { toPeer(it) }
                    val removed = event.removedPeerList.map { toPeer(it) }
                    added.forEach { subgroup.addPeer(it) }
                    removed.forEach { subgroup.removePeer(it) }
                    PlanetKit.mainHandler.post {
                        conferenceListener?.onPeerListUpdated(PeerListUpdatedParam(subgroup, added, removed, event.totalPeerCount))
                    }
                }
            }
            PeerInfo.CONF_PEERS_VIDEO_UPDATED -> {
                if (event is PlanetKitConferencePeersVideoUpdatedEvent) {
                    val subgroup = if (event.subGroupName == null) subgroupManager.getMainSubgroupInstance()
                                   else subgroupManager.getOrCreateSubgroup(event.subgroupInstance, event.subGroupName)
                    // Only builds the update for the listener; no subgroup membership changes.
                    val updated = event.videoUpdatedArray.map { PlanetKitConferencePeerVideoStatus(toPeer(it.peer), it.videoStatus) }
                    PlanetKit.mainHandler.post {
                        conferenceListener?.onPeersVideoUpdated(this, ConferenceVideoUpdateParam(subgroup, updated))
                    }
                }
            }
            PeerInfo.CONF_RECEIVED_APP_CTRL_MSG -> {
                if (event is ReceivedAppControlMessageEvent) {
                    PlanetKit.mainHandler.post { conferenceListener?.onAppControlMessageReceived(this, event.nonNullData) }
                }
            }
            PeerInfo.CONF_BAD_NETWORK_DETECTED -> {
                if (event is BadNetworkDetectedEvent) {
                    PlanetKit.mainHandler.post { conferenceListener?.onBadNetworkDetected(this, event.willDisconnectAfterSec) }
                }
            }
            PeerInfo.CONF_BAD_NETWORK_RESOLVED -> {
                PlanetKit.mainHandler.post { conferenceListener?.onBadNetworkResolved(this) }
            }
            PeerInfo.COMMON_RECEIVED_SHORT_DATA -> {
                if (event is ReceivedShortDataEvent) {
                    PlanetKit.mainHandler.post { conferenceListener?.onShortDataReceived(this, event.user, event.shortData) }
                }
            }
            PeerInfo.COMMON_RECEIVED_AUDIO_SEND_MUTE_REQUEST -> {
                if (event is ReceivedAudioSendMuteRequest) {
                    // The peer is resolved on this thread before posting, so the lookup sees the
                    // current peer lists.
                    val peer = toPeer(event.peer)
                    PlanetKit.mainHandler.post { conferenceListener?.onMyMuteRequestedByPeer(this, peer, event.muted) }
                }
            }
            PeerInfo.COMMON_RECEIVED_PEERS_HOLD -> {
                if (event is PlanetKitCommonReceivedPeersHoldEvent) {
                    val list = event.peerHoldList.map { PeerHoldReceivedParam(toPeer(it.peer), it.reason) }
                    PlanetKit.mainHandler.post { conferenceListener?.onPeersOnHold(this, list) }
                }
            }
            PeerInfo.COMMON_RECEIVED_PEERS_UNHOLD -> {
                if (event is PeersUnholdEvent) {
                    val list = event.peerList.map { toPeer(it) }
                    PlanetKit.mainHandler.post { conferenceListener?.onPeersUnHold(this, list) }
                }
            }
            PeerInfo.COMMON_PEERS_MIC_MUTED -> {
                if (event is PlanetKitCommonPeersMicMutedEvent) {
                    val list = event.peerList.map { toPeer(it) }
                    PlanetKit.mainHandler.post { conferenceListener?.onPeersMicMuted(this, list) }
                }
            }
            PeerInfo.COMMON_PEERS_MIC_UNMUTED -> {
                if (event is PlanetKitCommonPeersMicUnMutedEvent) {
                    val list = event.peerList.map { toPeer(it) }
                    PlanetKit.mainHandler.post { conferenceListener?.onPeersMicUnMuted(this, list) }
                }
            }
            PeerInfo.COMMON_DATA_SESS_INCOMING -> {
                if (event is CommonDataSessionIncomingEvent) {
                    PlanetKit.mainHandler.post {
                        conferenceListener?.onDataSessionIncoming(this, event.subgroupName, event.streamId, event.sessionType)
                    }
                }
            }
            PeerInfo.COMMON_SCREEN_SHARE_SEND_STOP_BY_HOLD -> {
                // The same local cleanup as stopMyScreenShare, but no native request is sent
                // because native code already stopped the share.
                screenShareViews.detachSource()
                screenSharing = false
                PlanetKit.mainHandler.post { conferenceListener?.onMyScreenShareStoppedByHold(this) }
            }
            PeerInfo.CONF_PEER_SCREEN_SHARE_UPDATED -> {
                if (event is PlanetKitConferencePeerScreenShareUpdatedEvent) {
                    val peer = toPeer(event.peer)
                    PlanetKit.mainHandler.post { conferenceListener?.onScreenShareUpdated(peer, event.subgroupName, event.state) }
                }
            }
            PeerInfo.CONF_PUB_SUBGRP_UPDATED -> {
                if (event is PlanetKitConferencePubSubgroupUpdatedEvent) {
                    val updated = event.updatedPeerList.map {
                        val peer = toPeer(it.peerSnapshot)
                        val subscribed = it.nSubscribedSubGroups.toList()
                        val unsubscribed = it.nUnsubscribedSubGroups.toList()
                        // Each peer's subgroup membership is synced while the list is mapped,
                        // before the listener is posted.
                        subgroupManager.syncDummyPeerSubgroups(peer, subscribed, unsubscribed)
                        PubSubgroupUpdateParam.SubgroupUpdatedPeer(peer, subscribed, unsubscribed)
                    }
                    PlanetKit.mainHandler.post { conferenceListener?.onSubgroupUpdated(PubSubgroupUpdateParam(updated)) }
                }
            }
            PeerInfo.CONF_EXCEPTION -> {
                if (event is PlanetKitConferenceExceptionEvent) {
                    val messages = event.exceptionList.map {
                        // Each exception resolves its own subgroup, a null name meaning the main
                        // room.
                        val subgroup = if (it.subGroupName == null) subgroupManager.getMainSubgroupInstance()
                                       else subgroupManager.getOrCreateSubgroup(it.nSubgroupInstance, it.subGroupName)
                        PlanetKitConferenceExceptionMessage(toPeer(it.nPeer), subgroup, it.exceptionType, it.desc)
                    }
                    PlanetKit.mainHandler.post { conferenceListener?.onConferenceExceptions(messages) }
                }
            }
            PeerInfo.CONF_PEER_SET_ROOM_SHARED_CONTENTS -> {
                if (event is PlanetKitConferencePeerSetRoomSharedContentsEvent) {
                    PlanetKit.mainHandler.post {
                        conferenceListener?.onPeerRoomSharedContentsSet(this, event.user, event.data, event.elapsedAfterSetMs)
                    }
                }
            }
            PeerInfo.CONF_PEER_UNSET_ROOM_SHARED_CONTENTS -> {
                if (event is ConferencePeerUnsetRoomSharedContentsEvent) {
                    PlanetKit.mainHandler.post { conferenceListener?.onPeerRoomSharedContentsUnset(this, event.user) }
                }
            }
            PeerInfo.COMMON_PEERS_SET_SHARED_CONTENTS -> {
                if (event is CommonPeersSetSharedContentsEvent) {
                    val list = event.sharedContentsList.map { PeerSetSharedContentsParam(toPeer(it.peer), it.elapsedAfterSetMs, it.data) }
                    PlanetKit.mainHandler.post { conferenceListener?.onPeersSharedContentsSet(this, list) }
                }
            }
            PeerInfo.COMMON_PEERS_UNSET_SHARED_CONTENTS -> {
                if (event is PlanetKitCommonPeersUnSetSharedContentsEvent) {
                    val list = event.peerList.map { toPeer(it) }
                    PlanetKit.mainHandler.post { conferenceListener?.onPeersSharedContentsUnset(this, list) }
                }
            }
            PeerInfo.COMMON_PEER_SET_EXCLUSIVELY_SHARED_CONTENTS -> {
                if (event is PlanetKitCommonPeerSetSharedContentsEvent) {
                    val peer = toPeer(event.peer)
                    PlanetKit.mainHandler.post {
                        conferenceListener?.onPeerExclusivelySharedContentsSet(this, peer, event.data, event.elapsedAfterSetMs)
                    }
                }
            }
            PeerInfo.COMMON_PEER_UNSET_EXCLUSIVELY_SHARED_CONTENTS -> {
                if (event is PeerUnsetSharedContentEvent) {
                    val peer = toPeer(event.peer)
                    PlanetKit.mainHandler.post { conferenceListener?.onPeerExclusivelySharedContentsUnset(this, peer) }
                }
            }
            PeerInfo.COMMON_DISCONNECTED -> {
                if (event is PlanetKitCommonDisconnectedEvent) {
                    PlanetKitLogger.info("InternalConference", this, "${eventType.name} reason(${event.reason}) " +
                            "source(${event.source}) byRemote(${event.byRemote})")
                    // Runs while the state is still CONNECTED, before END is set.
                    updateDurationSeconds()
                    conferenceState = PlanetKitConferenceState.END
                    getAudioController().stop()
                    volumeTimer?.cancel()
                    // Cleared so a later disconnect event finds no timer to cancel.
                    volumeTimer = null
                    // Cleared under the same lock updateAudioDescriptions holds, so a concurrent
                    // poll sees the controls either all present or all gone.
                    synchronized(peerControlLock) {
                        peerControls.clear()
                        myViews.clear()
                    }
                    clearUp()
                    PlanetKit.mainHandler.post {
                        conferenceListener?.onDisconnected(this,
                            DisconnectReason2(event.reason, event.source, event.byRemote, event.userCode))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Raw video frames have no receiver in a conference: peers' video goes to their views.
     */
    override fun onVideoEvent(eventType: SubgroupEvent?, param: Event?) {
        // Video events are only logged here.
        PlanetKitLogger.verbose("InternalConference", this, "VideoEventType=$eventType")
    }

    /**
     * Status events of the registered peer controls and of my status: each carries the listener
     * it is meant for, which is called on the main thread.
     */
    override fun onCallStateChanged(statusType: StatusEventType?, videoFrame: PreviewFrame?) {
        // A null frame is ignored without logging.
        val frame = videoFrame ?: return
        PlanetKit.mainHandler.post {
            // Each frame type carries its own listener, and a null listener makes that branch do
            // nothing; subscribe events are passed on only when the subgroup name is known to the
            // manager, shared-contents-set events only when the user resolves to a peer, and
            // unmatched types are logged as errors.
            when (frame) {
                is PeerControlMicMuted -> frame.listener?.onMicMuted(frame.peer)
                is PeerControlMicUnMuted -> frame.listener?.onMicUnMuted(frame.peer)
                is PeerControlHold -> frame.listener?.onHold(frame.peer, frame.reason)
                is PeerControlUnHold -> frame.listener?.onUnHold(frame.peer)
                is PeerControlDisconnected -> frame.listener?.onDisconnected(frame.peer)
                is PeerControlVideoStateUpdatedEvent -> frame.listener?.onVideoUpdated(frame.peer, frame.videoStatus, frame.subgroupName)
                is PeerControlScreenShareUpdated -> frame.listener?.onScreenShareUpdated(frame.peer, frame.ssState, frame.subgroupName)
                is PeerControlSubscribePubSubgroupEvent -> frame.subgroupName?.let { subgroupManager.getSubgroupByName(it) }
                    ?.let { frame.listener?.onSubgroupUpdated(frame.peer, it) }
                is PeerControlSubscribeSubgroup -> frame.subgroupName?.let { subgroupManager.getSubgroupByName(it) }
                    ?.let { frame.listener?.onSubgroupUpdated(frame.peer, it) }
                is PeerControlUnSubscribePubSubgroup -> frame.subgroupName?.let { frame.listener?.onUnsubscribed(frame.peer, it) }
                is PeerControlUnSubscribeSubgroupEvent -> frame.subgroupName?.let { frame.listener?.onUnsubscribed(frame.peer, it) }
                is PeerControlSetSharedContents -> getPeerByUser(PlanetKitUser(frame.userId, frame.serviceId))?.let { peer ->
                    frame.listener?.onSharedContentsSet(peer, PeerSetSharedContentsParam(peer, frame.elapsedAfterSetMs, frame.data))
                }
                is PeerControlSharedContentsUnSet -> frame.listener?.onSharedContentsUnSet(frame.peer)
                is MyStatusEvent -> frame.status?.onHold()
                is MyStatusUnHoldEvent -> frame.listener?.onUnHold()
                is MyStatusMute -> frame.listener?.onMuted()
                is MyStatusUnMuteEvent -> frame.listener?.onUnMuted()
                is MyStatusScreenStateUpdated -> frame.listener?.onScreenShareStateUpdated(frame.screenShareState, frame.screenShareSubgroupName)
                is MyStatusVideoUpdatedEvent -> frame.listener?.onVideoUpdated(frame.videoStatus, frame.videoSubgroupName)
                else -> PlanetKitLogger.error("InternalConference", this, "unhandled $statusType with $frame")
            }
        }
    }
}
