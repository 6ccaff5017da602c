/*
 * Runs a one-to-one call whose real work happens in native code through CallJNI, and every native
 * call is keyed by nativeSession.address from the base session. App requests such as make, verify,
 * accept, end, video, hold, screen share, data sessions and short data are checked against
 * callState. Each wraps the caller's callback with wrapRequestCallback and hands it to native
 * code. Results and peer changes come back through onPeerEvent and onVideoEvent. Those handlers
 * update callState, tones, the audio controller, local video sources and the volume timer on the
 * delivering thread, then post listener calls to PlanetKit.mainHandler. makeOutgoingCall or
 * verifyIncomingCall must succeed from IDLE first, which also registers the session through
 * PlanetKit.addSession. Many requests return false until a CALL_CONNECTED event has set CONNECTED.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.linecorp.planetkit.internal.session.call

import com.linecorp.planetkit.PlanetKitException
import disconnect.DisconnectReason2
import com.linecorp.planetkit.session.OnReceiveVideoListener
import com.linecorp.planetkit.session.data.ReceiveDataSessionListener
import com.linecorp.planetkit.session.data.PlanetKitReceiveDataSession
import com.linecorp.planetkit.session.data.SendDataSessionListener
import com.linecorp.planetkit.session.data.PlanetKitSendDataSession

import android.Manifest
import android.annotation.SuppressLint

import androidx.annotation.Keep

import com.linecorp.planetkit.CallConnectedEvent
import com.linecorp.planetkit.PeerInfo
import com.linecorp.planetkit.CallPeerStartedScreenShareEvent
import com.linecorp.planetkit.CallPeerVideoResumedEvent
import com.linecorp.planetkit.CallState
import com.linecorp.planetkit.CommonDataSessionIncomingEvent
import com.linecorp.planetkit.CommonPeersSetSharedContentsEvent
import com.linecorp.planetkit.Event
import com.linecorp.planetkit.InternalReceiveDataSession
import com.linecorp.planetkit.InternalSendDataSession
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.NetworkReavailableEvent
import com.linecorp.planetkit.NetworkUnavailableEvent
import com.linecorp.planetkit.PeerUnsetSharedContentEvent
import com.linecorp.planetkit.PeersUnholdEvent
import com.linecorp.planetkit.PermissionChecker
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitCallVerifiedEvent
import com.linecorp.planetkit.PlanetKitCommonConnectionUpdatedEvent
import com.linecorp.planetkit.PlanetKitCommonDisconnectedEvent
import com.linecorp.planetkit.PlanetKitCommonPeerSetSharedContentsEvent
import com.linecorp.planetkit.PlanetKitCommonPeersMicMutedEvent
import com.linecorp.planetkit.PlanetKitCommonPeersMicUnMutedEvent
import com.linecorp.planetkit.PlanetKitCommonPeersUnSetSharedContentsEvent
import com.linecorp.planetkit.PlanetKitCommonReceivedPeersHoldEvent
import com.linecorp.planetkit.PlanetKitInternalRequestCallback
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitResponseOnEnableVideo
import com.linecorp.planetkit.PlanetKitStartFailReason
import com.linecorp.planetkit.PlanetKitStatistics
import com.linecorp.planetkit.PlanetKitVideoCapability
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.PreviewFrame
import com.linecorp.planetkit.ReceivedAudioSendMuteRequest
import com.linecorp.planetkit.ReceivedShortDataEvent
import com.linecorp.planetkit.ScreenShareStoppedEvent
import com.linecorp.planetkit.StatusEventType
import com.linecorp.planetkit.SubgroupEvent
import com.linecorp.planetkit.VideoDisabledByPeerEvent
import com.linecorp.planetkit.VideoPausedEvent
import com.linecorp.planetkit.VolumeReportTask
import com.linecorp.planetkit.wrapRequestCallback
import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions
import com.linecorp.planetkit.internal.data.PlanetKitRawVideoEvent
import com.linecorp.planetkit.internal.jni.CallJNI
import com.linecorp.planetkit.internal.session.InternalSession
import com.linecorp.planetkit.internal.session.data.InternalDataSession
import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.linecorp.planetkit.session.PlanetKitMediaDisableReason
import com.linecorp.planetkit.session.PlanetKitMonitorInfo
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.session.call.AcceptCallListener
import com.linecorp.planetkit.session.call.CallListener
import com.linecorp.planetkit.session.call.NetworkListener
import com.linecorp.planetkit.session.call.CallEventListener
import com.linecorp.planetkit.session.call.PlanetKitCCParam
import com.linecorp.planetkit.session.call.PlanetKitCall
import com.linecorp.planetkit.session.call.PlanetKitCallDirection
import com.linecorp.planetkit.session.call.PlanetKitCallInitData
import com.linecorp.planetkit.session.call.PlanetKitCallStartMessage
import com.linecorp.planetkit.session.call.PlanetKitCallState
import com.linecorp.planetkit.session.call.CallEventListener2
import com.linecorp.planetkit.session.data.PlanetKitDataSessionFailReason
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import com.linecorp.planetkit.video.ScreenCapturerVideoSource
import com.linecorp.planetkit.video.VideoSource

import androidx.annotation.IntRange

import java.util.ArrayList
import java.util.Timer

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

/**
 * One-to-one call.
 * Idle -> Trying -> WaitAnswer -> Connected -> End
 * Ending requests move the state to TryEnding until the disconnect event arrives.
 */
internal class InternalCall(me: PlanetKitUser,
                            override val peer: PlanetKitUser,
                            mediaType: PlanetKitMediaType,
                            private val responseOnEnableVideo: PlanetKitResponseOnEnableVideo,
                            disableTxNoSrcEvent: Boolean,
                            mMyVideoSendCapability: PlanetKitVideoCapability,
                            // read from native code
                            @Keep private val myVideoReceiveCapability: PlanetKitVideoCapability,
                            disableReceiveTrackRemove: Boolean,
                            mMyScreenShareSendCapability: PlanetKitVideoCapability,
                            videoWidth: Int, videoHeight: Int,
                            private val audioSendDisabled: Boolean,
                            @Keep override val enableStatistics: Boolean,
                            private val volumeUpdateEnabled: Boolean,
                            private val volumeUpdateIntervalMs: Long) : InternalSession(me,
                                                                   mediaType,
                                                                   mMyVideoSendCapability,
                                                                   disableReceiveTrackRemove,
                                                                   mMyScreenShareSendCapability,
                                                                   videoWidth, videoHeight), PlanetKitCall {

    @Keep
    private var myCallStartMessage: PlanetKitCallStartMessage? = null

    /**
     * Start message received from the peer. Only the CALL_VERIFIED branch of onPeerEvent writes
     * it, so it stays null on the outgoing side unless native code sets it.
     */
    @Keep
    private var peerCallStartMessage: PlanetKitCallStartMessage? = null

    /**
     * Send data sessions whose asynchronous init succeeded, in the order they succeeded. add does
     * not check for an existing streamId, so getSendDataSession returns the earliest match.
     */
    private val sendDataSessions = ArrayList<PlanetKitSendDataSession>()
    /**
     * Receive data sessions whose asynchronous init succeeded, in the order they succeeded.
     * getReceiveDataSession searches this list by streamId and returns the first match.
     */
    private val receiveDataSessions = ArrayList<PlanetKitReceiveDataSession>()

    /**
     * Set only on CALL_CONNECTED when volumeUpdateEnabled is true. COMMON_DISCONNECTED cancels it
     * and clears it, so it is non-null only while a connected call reports volume.
     */
    private var volumeTimer: Timer? = null

    /**
     * Defaults to OUTGOING and is overwritten only when makeOutgoingCall or verifyIncomingCall
     * succeeds. finishPreparation and the WAITANSWER, VERIFIED and CONNECTED branches of
     * onPeerEvent branch on it.
     */
    private var callDirection = PlanetKitCallDirection.OUTGOING
    /**
     * Called directly from onVideoEvent on the thread that delivers PLAY_RAW_VIDEO, not through
     * the main handler. Setting it also switches raw video events on or off in
     * setOnReceiveVideoListener.
     */
    private var receiveVideoListener: OnReceiveVideoListener? = null
    /**
     * makeOutgoingCall, verifyIncomingCall and doAcceptCallCommon each overwrite it, so events
     * after an accept go to the accept listener. Posted lambdas read it when they run, not when
     * they are posted, so a null value at that moment drops the event.
     */
    @JvmField
    var callListener: CallListener? = null
    /**
     * Receives only CALL_NET_UNAVAILABLE and CALL_NET_REAVAILABLE notifications, posted to the
     * main handler; a null value drops them.
     */
    private var networkListener: NetworkListener? = null

    /**
     * Written by the start methods, the end methods, the accept failure path and onPeerEvent. The
     * request methods read it to decide whether to reach native code at all.
     */
    private var callState = PlanetKitCallState.IDLE

    /**
     * Starts enabled only for video media types. It is flipped only inside the success callbacks
     * of enableVideo and disableVideo, not when those methods return.
     */
    private val sendVideoState = SendVideoState(mediaType.isVideo())

    override val isSessionActive: Boolean
        get() = callState == PlanetKitCallState.END

    /**
     * Exposes the base session's native handle, whose address every CallJNI call in this class
     * uses.
     */
    override val nativeInstance: NativeInstance
        get() = nativeSession

    override val direction: PlanetKitCallDirection
        get() = callDirection

    /**
     * Builds a fresh PlanetKitMonitorInfo on each read and has native code fill it. Two reads give
     * two separate objects.
     */
    override val monitorInfo: PlanetKitMonitorInfo
        get() {
        return PlanetKitMonitorInfo().also {
            CallJNI.nGetMonitorInfo(nativeSession.address, it)
        }
    }

    /**
     * Copied from peer once at construction. Later changes to the peer object are not reflected
     * here.
     */
    @Keep
    override val peerId: String = peer.userId

    @Keep
    override val peerServiceId: String = peer.serviceId

    // The following fields are read from native code.
    @Keep
    private val peerCountryCode: String? = peer.countryCode

    /**
     * Flattened from responseOnEnableVideo at construction, so the value native code reads cannot
     * change during the call.
     */
    @Keep
    private val isResponseOnEnableVideoPause = responseOnEnableVideo.nIsResponseOnEnableVideoPause

    /**
     * True if either flag is set. For example disableTxNoSrcEvent=false with
     * audioSendDisabled=true gives true, so turning off audio send also turns off this event.
     */
    @Keep
    private val disableTxNoSrcEvent: Boolean = disableTxNoSrcEvent || audioSendDisabled

    /**
     * Written by makeOutgoingCall or doAcceptCallCommon just before the native call;
     * getMyUseResponderPreparation returns it.
     */
    @Keep
    private var myUseResponderPreparation = false

    /**
     * Filled from the CALL_VERIFIED event on the incoming side before onVerified is posted, so the
     * getter already returns it inside that callback.
     */
    @Keep
    private var peerUseResponderPreparation = false

    /**
     * Set only by makeOutgoingCall, before nMakeCall runs, so native code can read it during the
     * make.
     */
    @Keep
    private var appServerData: String? = null

    /**
     * Checks run in a fixed order and the first failure is returned. Record-audio permission comes
     * first, then the four blank-ID checks, then the IDLE state check. Nothing is stored and no
     * native call happens until all checks pass. The camera and phone-state permissions only
     * produce warnings.
     */
    fun makeOutgoingCall(appServerData: String?, apiKey: String?, accessToken: String?,
                         useResponderPreparation: Boolean,
                         callStartMessage: PlanetKitCallStartMessage?,
                         makeCallListener: CallEventListener): PlanetKitStartFailReason {
        // Record-audio permission is required only when audio send is enabled. With
        // audioSendDisabled=true a call can start without it.
        if (audioSendDisabled.not()) {
            if (PermissionChecker.hasRecordAudioPermission().not()) {
                return PlanetKitStartFailReason.KIT_NO_PERMISSION_RECORD_AUDIO
            }
        }
        // A missing camera permission does not stop a video call from starting; it only logs a
        // warning.
        if (mediaType.isVideo() && PermissionChecker.hasCameraPermission().not()) {
            PlanetKitLogger.warn("InternalCall", this, "Manifest.permission.CAMERA is recommended in order to access your camera")
        }
        if (PermissionChecker.hasReadPhoneStatePermission().not()) {
            PlanetKitLogger.warn("InternalCall", this, "Manifest.permission.READ_PHONE_STATE is recommended " +
                                           "to end this session when user accepts cellular call")
        }

        // if blank myUserid
        if (me.userId.isBlank()) {
            return PlanetKitStartFailReason.KIT_MY_USER_ID_BLANK
        }

        // if blank myServiceId
        if (me.serviceId.isBlank()) {
            return PlanetKitStartFailReason.KIT_MY_SERVICE_ID_BLANK
        }

        // if blank peerUserid
        if (peer.userId.isBlank()) {
            return PlanetKitStartFailReason.KIT_PEER_USER_ID_BLANK
        }

        // if blank peerServiceId
        if (peer.serviceId.isBlank()) {
            return PlanetKitStartFailReason.KIT_PEER_SERVICE_ID_BLANK
        }

        // Comes after the blank-ID checks, so a non-idle session with a blank ID reports the
        // blank-ID reason rather than the state reason.
        if (callState != PlanetKitCallState.IDLE) {
            return PlanetKitStartFailReason.KIT_INVALID_STATE_TO_MAKE_CALL
        }

        // Stored before nMakeCall because the @Keep fields are read natively during the make. They
        // stay set even if the native call then fails.
        this.callListener = makeCallListener
        this.appServerData = appServerData
        this.apiKey = apiKey
        this.accessToken = accessToken

        this.myUseResponderPreparation = useResponderPreparation
        this.myCallStartMessage = callStartMessage

        PlanetKitLogger.verbose("InternalCall", this, "appServerData: $appServerData, " +
                                        "callStartMessage: ${callStartMessage?.data}, " +
                                        "listener: $makeCallListener")

        // The native result is a raw code that findByRepresentation maps back to the enum; NONE is
        // the only success value.
        val rawFailReason = CallJNI.nMakeCall(nativeSession.address)
        val failReason = PlanetKitStartFailReason.findByRepresentation(rawFailReason)
        // Direction, state and registration change only on success. On failure callState stays
        // IDLE, so a later makeOutgoingCall still passes the state check.
        if (failReason == PlanetKitStartFailReason.NONE) {
            callDirection = PlanetKitCallDirection.OUTGOING
            callState = PlanetKitCallState.TRYING

            // Registers this session under the base class instanceId; both start methods do this
            // only on success.
            PlanetKit.addSession(instanceId, this)
        }
        return failReason
    }

    /**
     * Differs from makeOutgoingCall in order and scope. The listener is replaced before any check,
     * the state check comes before the ID checks, and no permission is checked here. A second call
     * on a TRYING session returns KIT_INVALID_STATE_TO_MAKE_CALL but has already swapped the
     * listener.
     */
    fun verifyIncomingCall(cCParam: PlanetKitCCParam,
                           verifyListener: CallEventListener2): PlanetKitStartFailReason {
        this.callListener = verifyListener

        if (callState != PlanetKitCallState.IDLE) {
            return PlanetKitStartFailReason.KIT_INVALID_STATE_TO_MAKE_CALL
        }

        // if blank myUserid
        if (me.userId.isBlank()) {
            return PlanetKitStartFailReason.KIT_MY_USER_ID_BLANK
        }

        // if blank myServiceId
        if (me.serviceId.isBlank()) {
            return PlanetKitStartFailReason.KIT_MY_SERVICE_ID_BLANK
        }

        // if blank peerUserid
        if (peer.userId.isBlank()) {
            return PlanetKitStartFailReason.KIT_PEER_USER_ID_BLANK
        }

        // if blank peerServiceId
        if (peer.serviceId.isBlank()) {
            return PlanetKitStartFailReason.KIT_PEER_SERVICE_ID_BLANK
        }

        PlanetKitLogger.verbose("InternalCall", this, "cCParam: $cCParam, listener: $verifyListener")

        // Only the message data from the CC param reaches native code; the mapped result follows
        // the same NONE-means-success rule as nMakeCall.
        val rawFailReason = CallJNI.nVerifyCall(nativeSession.address, cCParam.messageData)
        val failReason = PlanetKitStartFailReason.findByRepresentation(rawFailReason)
        if (failReason == PlanetKitStartFailReason.NONE) {
            callDirection = PlanetKitCallDirection.INCOMING
            callState = PlanetKitCallState.TRYING
            PlanetKit.addSession(instanceId, this)
        }
        return failReason
    }

    override fun acceptCall(mediaType: PlanetKitMediaType, listener: AcceptCallListener, callInitData: PlanetKitCallInitData) {
    }

    override fun acceptCall(mediaType: PlanetKitMediaType, listener: AcceptCallListener) {
    }

    override fun acceptCall(listener: AcceptCallListener, callInitData: PlanetKitCallInitData) {
    }

    override fun acceptCall(listener: AcceptCallListener, useResponderPreparation: Boolean) {
        // Passes no start message, so myCallStartMessage becomes null even if it was set before.
        doAcceptCallCommon(listener, null, useResponderPreparation)
    }

    override fun acceptCall(listener: AcceptCallListener, callStartMessage: PlanetKitCallStartMessage,
                            useResponderPreparation: Boolean) {
        // Passes the caller's start message, which is stored in myCallStartMessage before the
        // native accept.
        doAcceptCallCommon(listener, callStartMessage, useResponderPreparation)
    }

    /**
     * Returns nothing, so both failure paths end the call natively with the failing reason's enum
     * name and set TRY_ENDING. The app learns the outcome only from the later COMMON_DISCONNECTED
     * event. There is no callState check here, and the listener and preparation fields are stored
     * before any check can fail.
     */
    fun doAcceptCallCommon(listener: AcceptCallListener, myCallStartMessage: PlanetKitCallStartMessage?,
                           useResponderPreparation: Boolean) {
        this.callListener = listener
        this.myUseResponderPreparation = useResponderPreparation
        this.myCallStartMessage = myCallStartMessage

        if (audioSendDisabled.not()) {
            if (PermissionChecker.hasPermission(Manifest.permission.RECORD_AUDIO).not()) {
                // The reason travels to native code as the enum constant's name string, for
                // example "KIT_NO_PERMISSION_RECORD_AUDIO", not as a numeric code.
                val kitInternalErrorCode = PlanetKitStartFailReason.KIT_NO_PERMISSION_RECORD_AUDIO.name
                PlanetKitLogger.verbose("InternalCall", this, "kitInternalErrorCode: $kitInternalErrorCode")
                CallJNI.nEndCallWithKitInternalError(nativeSession.address, kitInternalErrorCode)
                // Set right after the native end request. callState reaches END only when
                // COMMON_DISCONNECTED arrives in onPeerEvent.
                callState = PlanetKitCallState.TRY_ENDING
                return
            }
        }

        // Reads the session's current mediaType, not a type passed to acceptCall; a missing camera
        // permission is only logged at info level.
        if (mediaType.isVideo() && PermissionChecker.hasPermission(Manifest.permission.CAMERA).not()) {
            PlanetKitLogger.info("InternalCall", this, "Manifest.permission.CAMERA is recommended in order to access your camera")
        }

        if (PermissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE).not()) {
            PlanetKitLogger.info("InternalCall", this, "Manifest.permission.READ_PHONE_STATE is recommended " +
                                         "to end this session when user accepts cellular call")
        }

        PlanetKitLogger.verbose("InternalCall", this, "mediaType: $mediaType, listener: $listener")

        // On success nothing changes here. CONNECTED is set later by the CALL_CONNECTED event.
        val rawFailReason = CallJNI.nAcceptCall(nativeSession.address)
        val failReason = PlanetKitStartFailReason.findByRepresentation(rawFailReason)
        // Any non-NONE result ends the call through the same kit-internal-error path as the
        // permission failure, passing failReason.name.
        if (failReason != PlanetKitStartFailReason.NONE) {
            val kitInternalErrorCode = failReason.name
            PlanetKitLogger.verbose("InternalCall", this, "kitInternalErrorCode: $kitInternalErrorCode")
            CallJNI.nEndCallWithKitInternalError(nativeSession.address, kitInternalErrorCode)
            callState = PlanetKitCallState.TRY_ENDING
        }
    }

    override fun reject() {
        // Ends with DECLINE; like endCall it goes through doInternalEndCall and has no state
        // check.
        doInternalEndCall(PlanetKitDisconnectReason.DECLINE)
    }

    override fun endCall() {
        doInternalEndCall(PlanetKitDisconnectReason.NORMAL)
    }

    override fun endSession() {
        doInternalEndCall(PlanetKitDisconnectReason.AUDIO_TX_NO_SRC)
    }

    /**
     * Sends the reason's reasonCode to native code and sets TRY_ENDING whatever the current state,
     * even IDLE. END and the listener's onDisconnected follow only from COMMON_DISCONNECTED.
     */
    fun doInternalEndCall(disconnectReason: PlanetKitDisconnectReason) {
        PlanetKitLogger.info("InternalCall", this, "reason=${disconnectReason.name}")
        CallJNI.nEndCall(nativeSession.address, disconnectReason.reasonCode)
        callState = PlanetKitCallState.TRY_ENDING
    }

    /**
     * Sends the app's user code as a normal end; like the other end methods it sets TRY_ENDING
     * without checking state.
     */
    override fun endCallWithNormalUserCode(userCode: String) {
        PlanetKitLogger.info("InternalCall", this, "userCode: ${userCode}")
        CallJNI.nEndCallWithNormalUserCode(nativeSession.address, userCode)
        callState = PlanetKitCallState.TRY_ENDING
    }

    /**
     * Same flow as endCallWithNormalUserCode, but native code is told the user code marks an error
     * end.
     */
    override fun endCallWithErrorUserCode(userCode: String) {
        PlanetKitLogger.verbose("InternalCall", this, "userCode: $userCode")
        CallJNI.nEndCallWithErrorUserCode(nativeSession.address, userCode)
        callState = PlanetKitCallState.TRY_ENDING
    }

    /**
     * Only valid while connected; the result is delivered asynchronously.
     */
    override fun disableVideo(reason: PlanetKitMediaDisableReason,
                              userData: Any?,
                              requestCallback: PlanetKitRequestCallback?): Boolean {
        // Built before the state check. On success it switches mediaType to AUDIO, stops the local
        // video views and marks send video disabled. A true return only means native code accepted
        // the request.
        val disableVideoSessionCallback = wrapRequestCallback(requestCallback, "disableVideo") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalCall", this, "Successful")
                mediaType = PlanetKitMediaType.AUDIO

                myVideoViews.stop()
                sendVideoState.setEnabled(false)

            } else {
                PlanetKitLogger.error("InternalCall", this, "Failed")
            }
        }

        if (callState != PlanetKitCallState.CONNECTED) {
            PlanetKitLogger.error("InternalCall", this, "invalid in ${callState.name} State")
            return false
        }

        PlanetKitLogger.verbose("InternalCall", this, "reason: ${reason.name} callback@${requestCallback?.hashCode()}")
        // The reason goes to native code as its nRepresentation. userData rides inside
        // PlanetKitInternalRequestCallback and comes back with the result.
        val result = CallJNI.nDisableVideo(nativeSession.address, reason.nRepresentation,
                                           PlanetKitInternalRequestCallback(disableVideoSessionCallback, userData))
        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    /**
     * Only valid while connected; the result is delivered asynchronously.
     */
    override fun enableVideo(userData: Any?, requestCallback: PlanetKitRequestCallback?): Boolean {
        // On success it switches mediaType to AUDIOVIDEO, starts the local video source and marks
        // send video enabled. Nothing local changes if native code reports failure.
        val enableVideoSessionCallback = wrapRequestCallback(requestCallback, "enableVideo") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalCall", this, "Successful")
                mediaType = PlanetKitMediaType.AUDIOVIDEO

                myVideoViews.startSource()
                sendVideoState.setEnabled(true)
            } else {
                PlanetKitLogger.error("InternalCall", this, "Failed")
            }
        }

        // Checked before the state test and only logged, so a request can go out without camera
        // permission.
        if (PermissionChecker.hasPermission(Manifest.permission.CAMERA).not()) {
            PlanetKitLogger.info("InternalCall", this, "Manifest.permission.CAMERA in video call session in order to access your camera")
        }

        if (callState != PlanetKitCallState.CONNECTED) {
            PlanetKitLogger.error("InternalCall", this, "invalid in ${callState.name} State")
            return false
        }
        PlanetKitLogger.verbose("InternalCall", this, "callback@${requestCallback?.hashCode()}")
        val result = CallJNI.nEnableVideo(nativeSession.address, PlanetKitInternalRequestCallback(enableVideoSessionCallback, userData))
        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    override fun hold(isHeldByMe: Boolean): Boolean {
        return false
    }

    override fun hold(isHeldByMe: Boolean, requestCallback: PlanetKitRequestCallback?): Boolean {
        return false
    }

    override fun hold(isHeldByMe: Boolean, reason: String?): Boolean {
        return false
    }

    override fun hold(isHeldByMe: Boolean, reason: String?, requestCallback: PlanetKitRequestCallback?): Boolean {
        return false
    }

    override fun hold(reason: String?, requestCallback: PlanetKitRequestCallback?): Boolean {
        // Only connected calls reach native code. Unlike the other request methods, this one
        // passes null as user data to PlanetKitInternalRequestCallback, so the result carries
        // none.
        val userResponseCallback = wrapRequestCallback(requestCallback, "hold") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalCall", this, "Successful")
            } else {
                PlanetKitLogger.error("InternalCall", this, "Failed")
            }
        }

        if (callState != PlanetKitCallState.CONNECTED) {
            PlanetKitLogger.error("InternalCall", this, "Cannot hold in state " + callState)
            return false
        }

        PlanetKitLogger.verbose("InternalCall", this, "hold reason: "
            + reason + ", callback: " + requestCallback?.hashCode())
        // reason may be null and is passed through unchanged; the wrapped callback only logs
        // success or failure before reaching the caller's callback.
        val result = CallJNI.nHold(nativeSession.address, reason,
            PlanetKitInternalRequestCallback(userResponseCallback, null))

        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    override fun unHold(): Boolean {
        return unHold(null)
    }

    /**
     * Only valid while connected; the result is delivered asynchronously.
     */
    override fun unHold(userData: Any?, requestCallback: PlanetKitRequestCallback?): Boolean {
        // Same shape as hold: a log-only wrapper, a CONNECTED check, then the native request
        // carrying userData.
        val userResponseCallback = wrapRequestCallback(requestCallback, "UnHold") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalCall", this, "Successful")
            } else {
                PlanetKitLogger.error("InternalCall", this, "Failed")
            }
        }

        if (callState != PlanetKitCallState.CONNECTED) {
            PlanetKitLogger.error("InternalCall", this, "Cannot in state ${callState.name}(${callState})")
            return false
        }
        PlanetKitLogger.verbose("InternalCall", this, "unHold callback: ${requestCallback?.hashCode()}")
        val result = CallJNI.nUnhold(nativeSession.address, PlanetKitInternalRequestCallback(userResponseCallback, userData))
        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    /**
     * Reads the same callState that the start, end and event paths write; no native query is made.
     */
    override val state: PlanetKitCallState
        get() = callState

    @Deprecated(message = "As of 2.11.4, Replace with addPeerVideoView()",
                replaceWith = ReplaceWith(expression = "addPeerVideoView(view)"),
                level = DeprecationLevel.ERROR)
    /**
     * Forwards unchanged to the base class. Kotlin callers cannot compile a call to it because of
     * DeprecationLevel.ERROR, and ReplaceWith points IDE fixes at addPeerVideoView.
     */
    override fun attachPeerView(view: PlanetKitVideoView) {
        super.attachPeerView(view)
    }

    @Deprecated(message = "As of 2.11.4, Replace with removePeerVideoView()",
                replaceWith = ReplaceWith(expression = "removePeerVideoView(view)"),
                level = DeprecationLevel.ERROR)
    /**
     * Forwards unchanged to the base class; ReplaceWith points IDE fixes at removePeerVideoView.
     */
    override fun detachPeerView(view: PlanetKitVideoView) {
        super.detachPeerView(view)
    }

    /**
     * Registers the view as a receive output under peer.key, the only remote user in a one-to-one
     * call. The lock on this serialises view changes with the other view methods here.
     */
    override fun addPeerVideoView(view: PlanetKitVideoView) {
        PlanetKitLogger.verbose("InternalCall", this, "${view::class.java.simpleName}@${view.hashCode()}")

        synchronized(this) {
            myVideoViews.addRxOutput(view, peer.key)
        }
    }

    /**
     * Removes the view and then drops the cached data held for peer.key. Both steps run under one
     * lock, so no other view change here runs between them.
     */
    override fun removePeerVideoView(view: PlanetKitVideoView) {
        PlanetKitLogger.verbose("InternalCall", this, "${view::class.java.simpleName}@${view.hashCode()}")

        synchronized(this) {
            myVideoViews.removeRxOutput(view, peer.key)
            myVideoViews.clearUserCache(peer.key)
        }
    }

    /**
     * Same pattern as addPeerVideoView, but on screenShareViews, so screen share frames and camera
     * frames go to separate view sets.
     */
    override fun addPeerScreenShareView(view: PlanetKitVideoView) {
        PlanetKitLogger.verbose("InternalCall", this, "${view::class.java.simpleName}@${view.hashCode()}")

        synchronized(this) {
            screenShareViews.addRxOutput(view, peer.key)
        }
    }

    /**
     * Removes the screen share view and clears the peer's screen share cache inside one lock.
     */
    override fun removePeerScreenShareView(view: PlanetKitVideoView) {
        PlanetKitLogger.verbose("InternalCall", this, "${view::class.java.simpleName}@${view.hashCode()}")

        synchronized(this) {
            screenShareViews.removeRxOutput(view, peer.key)
            screenShareViews.clearUserCache(peer.key)
        }
    }

    /**
     * Replaces the listener used by the network branches of onPeerEvent; null stops those
     * notifications.
     */
    override fun setNetworkListener(listener: NetworkListener?) {
        this.networkListener = listener
    }

    override fun setOnReceiveVideoListener(listener: OnReceiveVideoListener?) {
        // Raw video events are enabled exactly when a listener is given, and disabled when null is
        // passed. The switch happens before the field changes.
        videoStream.enableRawVideoEvent(null != listener, null)
        this.receiveVideoListener = listener
    }

    override fun unsupportedReceiveDataSession(streamId: Int): Boolean {
        // Asks native code to refuse the given incoming stream id and returns its boolean answer
        // without changing local lists.
        val retValue = CallJNI.nUnSupportReceiveDataSession(nativeSession.address, streamId)
        PlanetKitLogger.verbose("InternalCall", this, "streamId: $streamId result: $retValue")
        return retValue
    }

    /**
     * The outcome is reported only through the listener. It gets onSessionMade only when the reason is
     * NONE, the native session handle is non-zero and activation succeeds. Otherwise it gets
     * onError. Only sessions that succeed are added to receiveDataSessions.
     */
    override fun makeReceiveDataSession(@IntRange(from = 100L, to = 1000L) streamId: Int,
                                        listener: ReceiveDataSessionListener) {
        PlanetKitLogger.info("InternalCall", this, " streamId: $streamId, " +
                                     " listener: ${listener.hashCode()}")

        val session = InternalReceiveDataSession(this.nativeSession.address,
                                                 InternalDataSession.CallerClassType.CLASS_TYPE_CALL,
                                                 streamId,
                                                 listener)
        // In the init callback, onActivated runs only after the reason is NONE and the handle is
        // non-zero, due to short-circuit evaluation. The session is added to the list before
        // onSessionMade, so getReceiveDataSession finds it from inside that callback.
        val result = session.init { createSessionParam ->
            if (createSessionParam.reason == PlanetKitDataSessionFailReason.NONE &&
                    createSessionParam.sessionInstance != 0L &&
                    session.onActivated(createSessionParam.sessionInstance)) {
                PlanetKitLogger.info("InternalCall", this, "init completed, Data session id:$streamId ")
                receiveDataSessions.add(session)
                listener.onSessionMade(session)
            } else {
                // Picks the reported reason if there is one, else INTERNAL. For example a NONE
                // reason with a zero handle, or a failed onActivated, becomes INTERNAL.
                val reason = if (createSessionParam.reason != PlanetKitDataSessionFailReason.NONE) createSessionParam.reason else PlanetKitDataSessionFailReason.INTERNAL
                PlanetKitLogger.error("InternalCall", this, "init failed, Data session id:$streamId " +
                                              "fail reason($reason, ${createSessionParam.reason}), " +
                                              "Session(${createSessionParam.sessionInstance})")
                listener.onError(PlanetKitException(message = "Failed to make new data session with id $streamId ($reason)"))
            }
        }
        // If init itself returns false, onError(INTERNAL) is called right away on this thread.
        // This is separate from the asynchronous init callback.
        if (result.not()) {
            val reason = PlanetKitDataSessionFailReason.INTERNAL
            PlanetKitLogger.error("InternalCall", this, "Data session result failed($reason) ")
            listener.onError(PlanetKitException(message = "Failed to make new data session with id $streamId ($reason)"))
        }
    }

    /**
     * Queries native code on each call; it does not reuse the flag carried by the CALL_CONNECTED
     * event.
     */
    override fun isDataSessionSupported(): Boolean {
        val retValue = CallJNI.nGetDataSessionCapability(nativeSession.address)
        PlanetKitLogger.info("InternalCall", this, "result: $retValue")
        return retValue
    }

    override fun getReceiveDataSession(streamId: Int): PlanetKitReceiveDataSession? {
        // Linear search over the sessions that finished init; returns null for unknown ids or ones
        // still initialising.
        val retValue = receiveDataSessions.firstOrNull { receiver ->
            receiver.streamId == streamId
        }
        PlanetKitLogger.verbose("InternalCall", this, "result: $retValue")
        return retValue
    }

    override fun getSendDataSession(streamId: Int): PlanetKitSendDataSession? {
        // Linear search over send sessions that finished init; returns null when none matches.
        val retValue = sendDataSessions.firstOrNull { sender ->
            sender.streamId == streamId
        }
        PlanetKitLogger.verbose("InternalCall", this, "result: $retValue")
        return retValue
    }

    /**
     * Same flow as makeReceiveDataSession plus a session type. Success comes only through
     * onSessionMade after the session is in sendDataSessions, and failure comes through onError. A
     * false result from init triggers onError with INTERNAL on the calling thread.
     */
    override fun makeSendDataSession(streamId: Int, type: PlanetKitDataSessionType,
                                     listener: SendDataSessionListener) {
        val session = InternalSendDataSession(this.nativeSession.address,
                                              InternalDataSession.CallerClassType.CLASS_TYPE_CALL,
                                              streamId,
                                              type,
                                              listener)

        PlanetKitLogger.info("InternalCall", this, "makeSendDataSession streamId: $streamId, " +
                                     "type: $type, " +
                                     "listener: ${listener.hashCode()}")

        // onActivated is reached only when the reason is NONE and the native handle is non-zero;
        // any other case goes to onError.
        val result = session.init { createSessionParam ->
            if (createSessionParam.reason == PlanetKitDataSessionFailReason.NONE &&
                    createSessionParam.sessionInstance != 0L &&
                    session.onActivated(createSessionParam.sessionInstance)) {
                PlanetKitLogger.verbose("InternalCall", this, "init completed, Data session id($streamId)")
                sendDataSessions.add(session)
                listener.onSessionMade(session)
            } else {
                // Falls back to INTERNAL when the reported reason is NONE but activation still
                // failed.
                val reason = if (createSessionParam.reason != PlanetKitDataSessionFailReason.NONE) createSessionParam.reason else PlanetKitDataSessionFailReason.INTERNAL
                PlanetKitLogger.error("InternalCall", this, "init failed, Fail reason($reason, ${createSessionParam.reason.name}) , " +
                                              "Data session id($streamId), " +
                                              "Session(${createSessionParam.sessionInstance}) ")
                listener.onError(PlanetKitException(message = "Failed to make new data session with id $streamId ($reason)"))
            }
        }
        if (result.not()) {
            val reason = PlanetKitDataSessionFailReason.INTERNAL
            PlanetKitLogger.error("InternalCall", this, "Data session result failed($reason) ")
            listener.onError(PlanetKitException(message = "Failed to make new data session with id $streamId ($reason)"))
        }
    }

    /**
     * Queries native code on each read, with no state check.
     */
    override val isPeerAudioMuted: Boolean
        get() = CallJNI.nIsPeerAudioMuted(nativeSession.address)

    /**
     * Returns null unless CONNECTED. Otherwise native code fills a descriptions object, and only
     * its averageVolumeLevel is used, paired with the peer's IDs and null for the last two fields.
     */
    override val peerVolume: PlanetKitAudioDescription?
        get() {
            if (callState != PlanetKitCallState.CONNECTED) {
                return null
            }

            val audioDescriptions = PlanetKitAudioDescriptions()
            CallJNI.nGetPeerVolume(nativeSession.address, audioDescriptions)
            return PlanetKitAudioDescription(peer.userId, peer.serviceId, audioDescriptions.averageVolumeLevel, null, null)
        }

    override fun startMyScreenShare(screenCapturer: ScreenCapturerVideoSource, userData: Any?, requestCallback: PlanetKitRequestCallback?): Boolean {
        // No state check here. The capturer becomes the screen share source and starts only in the
        // success callback, so a native failure leaves the source unset.
        val startScreenShareCallback = wrapRequestCallback(requestCallback, "startMyScreenShare") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalCall", this, "Successful")
                screenShareViews.setVideoSource(screenCapturer)
                screenShareViews.startSource()
            } else {
                PlanetKitLogger.error("InternalCall", this, "Failed")
            }
        }

        PlanetKitLogger.info("InternalCall", this, "screenCapturer=(${screenCapturer.hashCode()}), callback=(${requestCallback?.hashCode()})")
        val result = CallJNI.nStartScreenShare(nativeSession.address, PlanetKitInternalRequestCallback(startScreenShareCallback, userData))
        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    /**
     * Passes -1 as the reason; SuppressLint("Range") silences the lint range check for that value.
     */
    @SuppressLint("Range")
    override fun stopMyScreenShare(userData: Any?, requestCallback: PlanetKitRequestCallback?): Boolean {
        return stopMyScreenShare(-1, userData, requestCallback)
    }

    override fun stopMyScreenShare(reason: Int, userData: Any?, requestCallback: PlanetKitRequestCallback?): Boolean {
        val stopScreenShareCallback = wrapRequestCallback(requestCallback, "stopMyScreenShare") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalCall", this, "Successful")
            } else {
                PlanetKitLogger.error("InternalCall", this, "Failed")
            }
        }
        // The local source is detached before the native request and regardless of its outcome, so
        // capture stops here even if native code returns false.
        screenShareViews.detachSource()

        PlanetKitLogger.verbose("InternalCall", this, "reason: $reason, callback: ${requestCallback?.hashCode()}")
        val result = CallJNI.nStopScreenShare(nativeSession.address, reason, PlanetKitInternalRequestCallback(stopScreenShareCallback, userData))
        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    override fun sendShortData(type: String, shortData: ByteArray, userData: Any?, requestCallback: PlanetKitRequestCallback?): Boolean {
        // Log-only wrapper; the caller's callback still receives the result with its userData.
        val sendShortDataCallback = wrapRequestCallback(requestCallback, "sendShortData") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalCall", this, "Successful")
            } else {
                PlanetKitLogger.error("InternalCall", this, "Failed")
            }
        }

        // Short data can be sent only while CONNECTED; other states return false without touching
        // native code.
        if (callState != PlanetKitCallState.CONNECTED) {
            PlanetKitLogger.error("InternalCall", this, "Cannot in ${callState.name}(${callState})")
            return false
        }

        PlanetKitLogger.verbose("InternalCall", this, "type: $type shortData: $shortData, callback: ${requestCallback?.hashCode()}")
        val result = CallJNI.nSendShortData(nativeSession.address, type, shortData, PlanetKitInternalRequestCallback(sendShortDataCallback, userData))
        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    override fun startAECReferenceData(userData: Any?, requestCallback: PlanetKitRequestCallback?): Boolean {
        // Start and stop of AEC reference data share one pattern: a log-only wrapper, a CONNECTED
        // check, then the native request with userData.
        val startAecReferenceDataCallback = wrapRequestCallback(requestCallback, "startAECReferenceData") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalCall", this, "Successful")
            } else {
                PlanetKitLogger.error("InternalCall", this, "Failed")
            }
        }

        if (callState != PlanetKitCallState.CONNECTED) {
            PlanetKitLogger.error("InternalCall", this, "Cannot in ${callState.name}(${callState})")
            return false
        }

        PlanetKitLogger.verbose("InternalCall", this, "callback: ${requestCallback?.hashCode()}")
        val result = CallJNI.nStartAECReferenceData(nativeSession.address, PlanetKitInternalRequestCallback(startAecReferenceDataCallback, userData))
        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    override fun stopAECReferenceData(userData: Any?, requestCallback: PlanetKitRequestCallback?): Boolean {
        // Mirrors startAECReferenceData; both are rejected outside CONNECTED.
        val stopAecReferenceDataCallback = wrapRequestCallback(requestCallback, "stopAECReferenceData") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalCall", this, "Successful")
            } else {
                PlanetKitLogger.error("InternalCall", this, "Failed")
            }
        }

        if (callState != PlanetKitCallState.CONNECTED) {
            PlanetKitLogger.error("InternalCall", this, "Cannot in ${callState.name}(${callState})")
            return false
        }

        PlanetKitLogger.verbose("InternalCall", this, "callback: ${requestCallback?.hashCode()}")
        val result = CallJNI.nStopAECReferenceData(nativeSession.address, PlanetKitInternalRequestCallback(stopAecReferenceDataCallback, userData))
        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    override fun requestPeerMute(isMute: Boolean, userData: Any?, requestCallback: PlanetKitRequestCallback?): Boolean {
        // isMute goes to native code as given. The peer side sees it as
        // COMMON_RECEIVED_AUDIO_SEND_MUTE_REQUEST, which this class forwards to
        // onMyMuteRequestedByPeer.
        val requestPeerMuteCallback = wrapRequestCallback(requestCallback, "requestPeerMute") { param ->
            if (param.isSuccessful) {
                PlanetKitLogger.verbose("InternalCall", this, "Successful")
            } else {
                PlanetKitLogger.error("InternalCall", this, "Failed")
            }
        }

        // Only a connected call can ask the peer to mute or unmute.
        if (callState != PlanetKitCallState.CONNECTED) {
            PlanetKitLogger.error("InternalCall", this, "Cannot in state:" + callState.name + "(" + callState + ")")
            return false
        }

        PlanetKitLogger.verbose("InternalCall", this, "isMute: $isMute, callback: ${requestCallback?.hashCode()}")
        val result = CallJNI.nRequestPeerMute(nativeSession.address, isMute, PlanetKitInternalRequestCallback(requestPeerMuteCallback, userData))
        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    /**
     * Returns the message stored by makeOutgoingCall or doAcceptCallCommon; it is null before
     * either runs.
     */
    override fun getMyCallStartMessage(): PlanetKitCallStartMessage? {
        return myCallStartMessage
    }

    override fun getPeerCallStartMessage(): PlanetKitCallStartMessage? {
        return peerCallStartMessage
    }

    /**
     * Native code may return null; the getter then reports DISABLED with an UNKNOWN pause reason
     * instead of null.
     */
    override val myVideoStatus: PlanetKitVideoStatus
        get() {
        val result = CallJNI.nGetVideoSendStatus(nativeSession.address)
        PlanetKitLogger.verbose("InternalCall", this, "videoSendStatus result: $result")
        return result ?: PlanetKitVideoStatus(PlanetKitVideoStatus.VideoState.DISABLED.nRep, PlanetKitVideoPauseReason.UNKNOWN.nRepresentation)
    }

    /**
     * Same null fallback as myVideoStatus, built from the same DISABLED and UNKNOWN
     * representations.
     */
    override val peerVideoStatus: PlanetKitVideoStatus
        get() {
        val result = CallJNI.nGetPeerVideoStatus(nativeSession.address)
        PlanetKitLogger.verbose("InternalCall", this, "peerVideoStatus result: $result")
        return result ?: PlanetKitVideoStatus(PlanetKitVideoStatus.VideoState.DISABLED.nRep, PlanetKitVideoPauseReason.UNKNOWN.nRepresentation)
    }

    /**
     * Only the incoming side may finish preparation, and only while CONNECTED. Direction is
     * checked first, so an outgoing call returns false with a direction warning whatever its
     * state.
     */
    override fun finishPreparation(): Boolean {
        if (callDirection == PlanetKitCallDirection.OUTGOING) {
            PlanetKitLogger.warn("InternalCall", this, "Invalid with ${callDirection.javaClass.simpleName}:${callDirection.name}")
            return false
        }
        if (callState != PlanetKitCallState.CONNECTED) {
            PlanetKitLogger.warn("InternalCall", this, "invalid in ${callState.name} State")
            return false
        }

        val result = CallJNI.nFinishPreparation(nativeSession.address)
        if (result.not()) {
            PlanetKitLogger.error("InternalCall", this, "PLANETKIT INTERNAL ERROR")
        }
        return result
    }

    override val statistics: PlanetKitStatistics?
        get() {
        return if (enableStatistics) {
            CallJNI.nGetStatistics(nativeSession.address)
        } else {
            null
        }
    }

    /**
     * Reports 0 with a warning in IDLE and TRYING. WAITANSWER, CONNECTED, TRY_ENDING and END all
     * ask native code.
     */
    override val duration: Int
        get() {
        if (callState == PlanetKitCallState.IDLE || callState == PlanetKitCallState.TRYING) {
            PlanetKitLogger.warn("InternalCall", this, "invalid in ${callState.name} State")
            return 0
        }
        return CallJNI.nGetDuration(nativeSession.address)
    }

    /**
     * True only in CONNECTED. CALL_PREPARATION_FINISHED also sets CONNECTED, so this stays true
     * across preparation.
     */
    override val isConnected: Boolean
        get() {
        return callState == PlanetKitCallState.CONNECTED
    }

    override fun getResponseOnEnableVideo(): PlanetKitResponseOnEnableVideo {
        return responseOnEnableVideo
    }

    /**
     * The base class sees every event first, even a null type. State, tone, audio and video
     * changes then happen on the delivering thread, and listener calls are posted to the main
     * handler so they run after those changes.
     */
    override fun onPeerEvent(eventType: PeerInfo?, event: Event?) {
        super.onPeerEvent(eventType, event)

        if (null == eventType) {
            return
        }

        when (eventType) {
            // Handled only for outgoing calls. The audio controller starts here, so CALL_CONNECTED
            // skips it for outgoing calls and starts it only for incoming ones.
            PeerInfo.CALL_WAITANSWER -> {
                if (callDirection == PlanetKitCallDirection.OUTGOING) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} Call waiting peer $peer to answer the call")

                    callState = PlanetKitCallState.WAITANSWER
                    // The boolean is whether the media type is video, read at event time, so
                    // enableVideo or disableVideo results already applied are taken into account.
                    getAudioController().start(mediaType.isVideo())
                    val engine = PlanetKit
                    engine.audioManager.playTone(CallState.RING_BACK)

                    if (mediaType.isVideo()) {
                        myVideoViews.startSource()
                    }
                    engine.mainHandler.post {
                        callListener?.onWaitConnected(this)
                    }
                }
            }
            // Acts only on an incoming call with a PlanetKitCallVerifiedEvent; other cases fall
            // through silently.
            PeerInfo.CALL_VERIFIED -> {
                if (
                        event is PlanetKitCallVerifiedEvent
                        && callDirection == PlanetKitCallDirection.INCOMING
                ) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} " +
                                           "from peer($peer) " +
                                           "\nuseResponderPreparation(${event.nPeerUseResponderPreparation}) " +
                                           "peerStartMessage(${event.startMessage?.data})")

                    callState = PlanetKitCallState.WAITANSWER
                    // Stored before onVerified is posted, so the getters already return these
                    // values inside the callback.
                    this.peerUseResponderPreparation = event.nPeerUseResponderPreparation
                    this.peerCallStartMessage = event.startMessage
                    val engine = PlanetKit
                    // Plays the ring tone for the callee; CALL_CONNECTED or COMMON_DISCONNECTED
                    // stops it.
                    engine.audioManager.playTone(CallState.RING)
                    engine.mainHandler.post {
                        callListener?.onVerified(this, event.startMessage, this.peerUseResponderPreparation)
                    }
                }
            }
            PeerInfo.CALL_CONNECTED -> {
                if (event is CallConnectedEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} " +
                                           "Peer($peer) DataSessionSupported(${event.isDataSessionSupported}) " +
                                           "VideoHwCodecEnabled(${event.isVideoHwCodecEnabled})\n" +
                                           "ResponderPreparation(${event.isInResponderPreparation}) " +
                                           "ShouldFinishPreparation(${event.shouldFinishPreparationFlag})\n" +
                                           "peerStartMessage(${event.startMessage?.data})")

                    // startTimeNanos is captured here, and the base class updateDurationSeconds
                    // uses it when the call disconnects.
                    callState = PlanetKitCallState.CONNECTED
                    sendVideoHwCodec = event.isVideoHwCodecEnabled
                    startTimeNanos = System.nanoTime()

                    val engine = PlanetKit
                    engine.audioManager.stopTone()

                    if (callDirection == PlanetKitCallDirection.INCOMING) {
                        // Outgoing calls started audio at CALL_WAITANSWER; incoming calls start it
                        // here.
                        getAudioController().start(mediaType.isVideo())
                    }

                    // For outgoing video calls this is the second startSource, since
                    // CALL_WAITANSWER also started the source.
                    if (mediaType.isVideo()) {
                        myVideoViews.startSource()
                    }

                    if (volumeUpdateEnabled) {
                        // A non-daemon Timer with zero initial delay, so the first volume report
                        // runs at once and then every volumeUpdateIntervalMs.
                        // Timer.scheduleAtFixedRate rejects a period of zero or less with
                        // IllegalArgumentException.
                        val timer = Timer("volumeUpdateTimer", false)
                        timer.scheduleAtFixedRate(VolumeReportTask(this), 0L, volumeUpdateIntervalMs)
                        volumeTimer = timer
                    }

                    engine.mainHandler.post {
                        // Fully qualified because the imported CallState is the tone enum used
                        // with playTone; this one packages the connect event's flags for the
                        // listener.
                        callListener?.onConnected(this, com.linecorp.planetkit.session.call.CallState(event.isDataSessionSupported,
                                                                           event.isVideoHwCodecEnabled,
                                                                           event.startMessage,
                                                                           event.isInResponderPreparation,
                                                                           event.shouldFinishPreparationFlag))
                    }
                }
            }
            PeerInfo.CALL_PREPARATION_FINISHED -> {
                PlanetKitLogger.info("InternalCall", this, "${eventType.name} Peer $peer")
                // Sets CONNECTED again without checking the previous state, and needs no event
                // payload.
                callState = PlanetKitCallState.CONNECTED
                PlanetKit.mainHandler.post {
                    callListener?.onPreparationFinished(this)
                }
            }
            PeerInfo.COMMON_DISCONNECTED -> {
                if (null != event && event is PlanetKitCommonDisconnectedEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer" +
                            " with reason(${event.reason}) source(${event.source}) byRemote(${event.byRemote})")
                    // Runs before the state changes so the duration is measured from the connected
                    // start time.
                    updateDurationSeconds()
                    // The tone depends on the state before it is overwritten. A call that never
                    // connected stops ringing or ring-back, while a connected call plays the end
                    // tone.
                    if (callState != PlanetKitCallState.CONNECTED) {
                        PlanetKit.audioManager.stopTone()
                    } else {
                        PlanetKit.audioManager.playTone(CallState.END)
                    }
                    callState = PlanetKitCallState.END
                    getAudioController().stop()
                    // The volume timer is cancelled and cleared before clearUp, so no
                    // VolumeReportTask runs on the ended session after this point.
                    volumeTimer?.cancel()
                    volumeTimer = null
                    clearUp()
                    PlanetKit.mainHandler.post {
                        // Wraps reason, source, byRemote and userCode into DisconnectReason2 for
                        // the listener.
                        callListener?.onDisconnected(this,
                            DisconnectReason2(event.reason,
                                event.source,
                                event.byRemote,
                                event.userCode)
                        )
                    }
                }
            }
            PeerInfo.CALL_NET_UNAVAILABLE -> {
                if (null != event && event is NetworkUnavailableEvent) {
                    // disconnectAfterSec and isPeer come straight from the event and are passed
                    // through to the listener.
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer in ${event.disconnectAfterSec} secs")
                    PlanetKit.mainHandler.post {
                        networkListener?.onNetworkUnavailable(event.isPeer, event.disconnectAfterSec)
                    }
                }
            }
            PeerInfo.CALL_NET_REAVAILABLE -> {
                if (null != event && event is NetworkReavailableEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer")
                    PlanetKit.mainHandler.post {
                        networkListener?.onNetworkReavailable(event.peer)
                    }
                }
            }
            PeerInfo.CALL_PEER_STARTED_SCREEN_SHARE -> {
                if (event is CallPeerStartedScreenShareEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer")
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerScreenShareStarted(this)
                    }
                }
            }
            PeerInfo.CALL_PEER_STOPPED_SCREEN_SHARE -> {
                if (event is ScreenShareStoppedEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer")
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerScreenShareStopped(this, event.hasReason, event.reason)
                    }
                }
            }
            // Needs no event payload. The local screen share source is detached at once, before
            // the listener hears about it.
            PeerInfo.COMMON_SCREEN_SHARE_SEND_STOP_BY_HOLD -> {
                PlanetKitLogger.info("InternalCall", this, "${eventType.name}")
                screenShareViews.detachSource()

                PlanetKit.mainHandler.post {
                    callListener?.onMyScreenShareStoppedByHold(this)
                }
            }
            PeerInfo.COMMON_PEERS_MIC_MUTED -> {
                if (event is PlanetKitCommonPeersMicMutedEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer")
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerMicMuted(this)
                    }
                }
            }

            PeerInfo.COMMON_PEERS_MIC_UNMUTED -> {
                if (event is PlanetKitCommonPeersMicUnMutedEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer")
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerMicUnMuted(this)
                    }
                }
            }

            PeerInfo.COMMON_PEERS_SET_SHARED_CONTENTS -> {
                if (event is CommonPeersSetSharedContentsEvent) {
                    // Only the first entry is used. An empty list returns from onPeerEvent with no
                    // log or callback.
                    val peersSetSharedContentsData = event.sharedContentsList.firstOrNull() ?: return

                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer")
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerSharedContentsSet(this, peersSetSharedContentsData.data, peersSetSharedContentsData.elapsedAfterSetMs)
                    }
                }
            }

            PeerInfo.COMMON_PEERS_UNSET_SHARED_CONTENTS -> {
                if (event is PlanetKitCommonPeersUnSetSharedContentsEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer")
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerSharedContentsUnset(this)
                    }
                }
            }

            PeerInfo.COMMON_PEER_SET_EXCLUSIVELY_SHARED_CONTENTS -> {
                if (event is PlanetKitCommonPeerSetSharedContentsEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer")
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerExclusivelySharedContentsSet(this, event.data, event.elapsedAfterSetMs)
                    }
                }
            }

            PeerInfo.COMMON_PEER_UNSET_EXCLUSIVELY_SHARED_CONTENTS -> {
                if (event is PeerUnsetSharedContentEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer")
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerExclusivelySharedContentsUnset(this)
                    }
                }
            }

            PeerInfo.CALL_VIDEO_DISABLED_BY_PEER -> {
                if (event is VideoDisabledByPeerEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} Peer $peer")
                    // The peer's action switches this side to audio; local capture is stopped with
                    // reason BY_USER while holding the video views' lock.
                    mediaType = PlanetKitMediaType.AUDIO

                    val videoSource = myVideoViews
                    synchronized(videoSource) {
                        videoSource.stopSource(VideoSource.VideoSourceStopReason.BY_USER)
                    }

                    PlanetKit.mainHandler.post {
                        callListener?.onVideoDisabledByPeer(this, event.reason)
                    }
                }
            }
            PeerInfo.CALL_VIDEO_ENABLED_BY_PEER -> {
                PlanetKitLogger.info("InternalCall", this, "${eventType.name} Peer $peer")
                mediaType = PlanetKitMediaType.AUDIOVIDEO
                // The peer enabling video restarts the local camera only when the response setting
                // is SEND. The audio route switches to the speaker in every case.
                if (responseOnEnableVideo == PlanetKitResponseOnEnableVideo.SEND) {
                    myVideoViews.startSource()
                }
                getAudioController().setSpeakerOn(true)

                PlanetKit.mainHandler.post {
                    callListener?.onVideoEnabledByPeer(this)
                }
            }
            PeerInfo.CALL_PEER_VIDEO_PAUSED -> {
                if (event is VideoPausedEvent) {
                    PlanetKitLogger.info("InternalCall", this, "CALL_PEER_VIDEO_PAUSED")
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerVideoPaused(this, event.reason)
                    }
                }
            }
            PeerInfo.CALL_PEER_VIDEO_RESUMED -> {
                if (event is CallPeerVideoResumedEvent) {
                    PlanetKitLogger.info("InternalCall", this, "CALL_PEER_VIDEO_RESUMED")
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerVideoResumed(this)
                    }
                }
            }
            PeerInfo.COMMON_RECEIVED_PEERS_HOLD -> {
                if (event is PlanetKitCommonReceivedPeersHoldEvent) {
                    // Only the first hold entry is handled, and its return leaves onPeerEvent
                    // entirely. An empty list plays no tone and posts nothing.
                    event.peerHoldList.forEach {
                        PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer, reason ${it.reason}")

                        val engine = PlanetKit
                        // Plays the hold tone for the peer's hold; COMMON_RECEIVED_PEERS_UNHOLD
                        // stops it.
                        engine.audioManager.playTone(CallState.HOLD)
                        engine.mainHandler.post {
                            callListener?.onPeerOnHold(this, it.reason)
                        }
                        return // return on first
                    }
                }
            }
            PeerInfo.COMMON_RECEIVED_PEERS_UNHOLD -> {
                if (event is PeersUnholdEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer")
                    val engine = PlanetKit
                    engine.audioManager.stopTone()
                    engine.mainHandler.post {
                        callListener?.onPeerUnHold(this)
                    }
                }
            }
            // The muted flag is passed to the listener as received; this side's microphone is not
            // changed here.
            PeerInfo.COMMON_RECEIVED_AUDIO_SEND_MUTE_REQUEST -> if (event is ReceivedAudioSendMuteRequest) {
                PlanetKitLogger.info("InternalCall", this, "${eventType.name} with peer $peer, isMuted: ${event.muted}")
                PlanetKit.mainHandler.post {
                    callListener?.onMyMuteRequestedByPeer(this, event.muted)
                }
            }
            // Short data is logged and passed to the listener.
            PeerInfo.COMMON_RECEIVED_SHORT_DATA -> if (null != event && event is ReceivedShortDataEvent) {
                PlanetKitLogger.info("InternalCall", this, "${eventType.name} of ${event.shortData} from ${event.user}")
                PlanetKit.mainHandler.post {
                    callListener?.onShortDataReceived(this, event.shortData)
                }
            }

            // Only reports the stream id and session type to the listener; no data session object
            // is created here.
            PeerInfo.COMMON_DATA_SESS_INCOMING -> if (null != event && event is CommonDataSessionIncomingEvent) {
                PlanetKitLogger.info("InternalCall", this, "${eventType.name} peer $peer, with steamId ${event.streamId} and type of ${event.sessionType}")
                PlanetKit.mainHandler.post {
                    callListener?.onDataSessionIncoming(this, event.streamId, event.sessionType)
                }
            }
            PeerInfo.COMMON_CONNECTION_UPDATED -> {
                // Only logged; no state or listener change follows.
                if (null != event && event is PlanetKitCommonConnectionUpdatedEvent) {
                    PlanetKitLogger.info("InternalCall", this, "${eventType.name} localIpAddress ${event.localIpAddress}")
                }
            }
            else -> PlanetKitLogger.error("InternalCall", this, "unhandled $eventType with $event")
        }
    }

    /**
     * PLAY_RAW_VIDEO frames go straight to receiveVideoListener on the calling thread. The cast
     * expects a PlanetKitRawVideoEvent, so any other param, including null, throws.
     */
    override fun onVideoEvent(eventType: SubgroupEvent?, param: Event?) {
        when(eventType) {
            SubgroupEvent.PLAY_RAW_VIDEO -> {
                PlanetKitLogger.verbose("InternalCall", this, "param=($param)")
                receiveVideoListener?.onReceiveVideo((param as PlanetKitRawVideoEvent).videoFrame)
            }
            else -> {
                // the second video event type needs no handling in a 1:1 call
                if (eventType?.ordinal != 1) {
                    PlanetKitLogger.error("InternalCall", this, "VideoEventType=$eventType it not handled on 1on1 call")
                }
            }
        }
    }

    /**
     * Every platform status event is only logged as unhandled for this call type.
     */
    override fun onCallStateChanged(statusType: StatusEventType?, videoFrame: PreviewFrame?) {
        PlanetKitLogger.error("InternalCall", this, "processPlatformEvent unhandled $statusType with $videoFrame")
    }

    /**
     * Returns the flag stored by the last makeOutgoingCall or doAcceptCallCommon; it is false
     * before either runs.
     */
    override fun getMyUseResponderPreparation(): Boolean {
        return myUseResponderPreparation
    }

    override val isPeerVideoPaused: Boolean
        get() {
        return false
    }

    /**
     * False until a CALL_VERIFIED event on the incoming side sets it.
     */
    override fun getPeerUseResponderPreparation(): Boolean {
        return peerUseResponderPreparation
    }

    override val myCallInitData: PlanetKitCallInitData?
        get() {
        return null
    }

    override val peerCallInitData: PlanetKitCallInitData?
        get() {
        return null
    }
}
