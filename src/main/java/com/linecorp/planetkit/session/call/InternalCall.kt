/*
 * Runs a one-to-one call session on top of InternalSession. Public control methods check state and
 * inputs, then forward to CallJNI through a native instance created for this object. Native events
 * arriving in processPlanetEvent drive the call state, audio tones, camera and screen-share
 * controllers, and listener callbacks. callState moves from IDLE to TRYING when makeCall or
 * verifyCall succeeds, and to WAITANSWER on CALL_WAITANSWER (caller) or CALL_VERIFIED (callee). It
 * then moves to CONNECTED on CALL_CONNECTED, to TRY_ENDING when native code accepts an end
 * request, and to END on DISCONNECTED. Listener callbacks are posted to PlanetKit.mainHandler
 * after the fields they depend on have been updated.
 */
package com.linecorp.planetkit.session.call

import android.annotation.SuppressLint

import androidx.annotation.Keep

import com.linecorp.andromeda.common.jni.NativeInstance
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitException
import com.linecorp.planetkit.PlanetKitIntent
import com.linecorp.planetkit.PlanetKitLog
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitResponseOnEnableVideo
import com.linecorp.planetkit.PlanetKitVideoCapability
import com.linecorp.planetkit.PermissionChecker
import com.linecorp.planetkit.audio.PlanetKitAudioVolume
import com.linecorp.planetkit.audio.PlanetKitAudioVolumes
import com.linecorp.planetkit.audio.internal.Tone
import com.linecorp.planetkit.audio.internal.VideoEventType
import com.linecorp.planetkit.data.NativeEventParam
import com.linecorp.planetkit.data.PlanetKitCallConnectedEvent
import com.linecorp.planetkit.data.PlanetKitCallVerifiedEvent
import com.linecorp.planetkit.data.PlanetKitCallVideoDisabledByPeerEvent
import com.linecorp.planetkit.data.PlanetKitDataSessionIncomingEvent
import com.linecorp.planetkit.data.PlanetKitDisconnectedEvent
import com.linecorp.planetkit.data.PlanetKitNetworkReavailableEvent
import com.linecorp.planetkit.data.PlanetKitNetworkUnavailableEvent
import com.linecorp.planetkit.data.PlanetKitPeerHoldEvent
import com.linecorp.planetkit.data.PlanetKitPeerMicMuteEvent
import com.linecorp.planetkit.data.PlanetKitPeerMyMuteRequestEvent
import com.linecorp.planetkit.data.PlanetKitPeerSetSharedContentEvent
import com.linecorp.planetkit.data.PlanetKitPeerStartedScreenSharingEvent
import com.linecorp.planetkit.data.PlanetKitPeerStoppedScreenSharingEvent
import com.linecorp.planetkit.data.PlanetKitPeerUnholdEvent
import com.linecorp.planetkit.data.PlanetKitPeerUnsetSharedContentEvent
import com.linecorp.planetkit.data.PlanetKitPeerUpdateEvent
import com.linecorp.planetkit.data.PlanetKitRawVideoEvent
import com.linecorp.planetkit.data.PlanetKitReceiveShortDataEvent
import com.linecorp.planetkit.jni.CallJNI
import com.linecorp.planetkit.jni.PlanetKitNativeEventType
import com.linecorp.planetkit.jni.PlanetSharedLibrary
import com.linecorp.planetkit.session.InternalSession
import com.linecorp.planetkit.session.OnReceiveVideoListener
import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.linecorp.planetkit.session.PlanetKitMediaDisableReason
import com.linecorp.planetkit.session.PlanetKitMonitorInfo
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.util.wrapCallback
import com.linecorp.planetkit.util.wrapCallbackWithResult
import com.linecorp.planetkit.video.ScreenCapturerVideoSource

/**
 * Constructor parameters whose names begin with m are passed straight to InternalSession. Only
 * responseOnEnableVideo, allowCallWithoutMic and myVideoReceiveCapability are kept as fields here,
 * and peer is exposed through the PlanetKitCall interface.
 */
internal class InternalCall(
        me: PlanetKitUser,
        override val peer: PlanetKitUser,
        mediaType: PlanetKitMediaType,
        private val responseOnEnableVideo: PlanetKitResponseOnEnableVideo,
        mIsShareMicMute: Boolean,
        @field:Keep private val allowCallWithoutMic: Boolean,
        mMyVideoSendCapability: PlanetKitVideoCapability,
        @field:Keep private val myVideoReceiveCapability: PlanetKitVideoCapability,
        mAllowOnCellCall: Boolean,
        mMyScreenShareSendCapability: PlanetKitVideoCapability,
        mMaxSendLinkBandwidth: Int, mMaxReceiveBandwidth: Int
) : InternalSession(
        me, mediaType, mIsShareMicMute, mMyVideoSendCapability, mAllowOnCellCall, mMyScreenShareSendCapability, mMaxSendLinkBandwidth, mMaxReceiveBandwidth
), PlanetKitCall {
    /**
     * Defaults to OUTGOING. Only verifyCall switches it to INCOMING, and makeCall sets OUTGOING
     * again on success. Several event branches act for only one direction.
     */
    private var callDirection: PlanetKitCallDirection = PlanetKitCallDirection.OUTGOING
    /**
     * Becomes true only after makeCall or verifyCall gets a successful native result. acceptCall
     * refuses while it is false.
     */
    private var callInitialized = false
    /**
     * Written only by this class: the control methods set TRYING and TRY_ENDING, and
     * processPlanetEvent sets WAITANSWER, CONNECTED and END. Every state gate below reads it
     * through state.
     */
    private var callState: PlanetKitCallState = PlanetKitCallState.IDLE
    /**
     * Created once in init and never replaced. Its address is the handle passed to every CallJNI
     * call.
     */
    private val nativeInstance: NativeInstance
    @Keep
    private var myCallInitData: PlanetKitCallInitData? = null
    /**
     * The peer's init data. A callee fills it from callerInitData on CALL_VERIFIED, and a caller
     * fills it from calleeInitData on CALL_CONNECTED.
     */
    @Keep
    private var peerCallInitData: PlanetKitCallInitData? = null
    /**
     * Set by setUserData or by makeCall. makeCall stores it before the native request, so it stays
     * set even if that request fails.
     */
    @Keep
    private var userData: String? = null
    /**
     * Changed only through applyReceiveVideoListener, which toggles raw video events on my video
     * stream together with this field.
     */
    private var receiveVideoListener: OnReceiveVideoListener? = null
    /**
     * Evaluated once from peer during construction, before init runs.
     */
    @Keep
    override val peerId: String = peer.userId
    @Keep
    override val peerServiceId: String = peer.serviceId
    @Keep
    private val peerCountryCode = peer.countryCode
    @Keep
    private val isResponseOnEnableVideoPause: Boolean = responseOnEnableVideo.nIsResponseOnEnableVideoPause

    /**
     * Set by makeCall, verifyCall and acceptCall. Each posted block reads this field when the
     * block runs, not when the event arrives. So a listener replaced in between receives the event
     * instead of the old one.
     */
    private var callListener: CallListener? = null
    /**
     * Set only through setNetworkListener and used only by the two network availability events.
     */
    private var networkListener: NetworkListener? = null

    /**
     * Runs after InternalSession's constructor and after the property initializers above. So the
     * audio, video and screen-share streams already exist, and their native addresses can be
     * handed to the new native instance. The !! throws if no native library is available, which
     * aborts construction of the call.
     */
    init {
        val nativeLibrary = PlanetSharedLibrary.getNativeLibrary()!!
        this.nativeInstance = nativeLibrary.instanceOwner
                .createNativeInstance(InternalCall::class.java, this, this.getAudioStream().nativeInstance.address, this.getMyVideoStream().nativeInstance.address, this.getScreenShareStream().nativeInstance.address)
    }

    //================================================================================
    // Internal Notify Methods
    //================================================================================

    private fun applyReceiveVideoListener(value: OnReceiveVideoListener?) {
        // Raw video events are enabled exactly when a non-null listener is given, and disabled
        // when it is cleared.
        getMyVideoStream().enableRawVideoEvent(value != null)
        receiveVideoListener = value
    }

    /**
     * Only PLAY_RAW_VIDEO is handled. Its param is cast to PlanetKitRawVideoEvent and the frame is
     * forwarded on the calling thread, not posted like the call events. Any other type, including
     * null, is ignored.
     */
    override fun onVideoEvent(eventType: VideoEventType?, param: NativeEventParam?) {
        when (eventType) {
            VideoEventType.PLAY_RAW_VIDEO -> receiveVideoListener
                    ?.onReceiveVideo((param as PlanetKitRawVideoEvent).videoFrame)
            else -> {
            }
        }
    }

    fun isAllowCallWithoutMic(): Boolean = this.allowCallWithoutMic

    fun getNativeReference(): NativeInstance = this.nativeInstance

    fun getMyVideoReceiveCapability(): PlanetKitVideoCapability = myVideoReceiveCapability

    override fun addPeerVideoView(view: PlanetKitVideoView) {
        // Locks on this call object. removePeerVideoView and both screen-share view methods do the
        // same, so view changes on the controllers never interleave.
        synchronized(this) {
            getMyVideoController().addView(view)
        }

        PlanetKitLog.v(this, "addPeerVideoView view: ${view.hashCode()}")
    }

    override fun removePeerVideoView(view: PlanetKitVideoView) {
        synchronized(this) {
            getMyVideoController().removeView(view)
        }

        PlanetKitLog.v(this, "removePeerVideoView view: ${view.hashCode()}")
    }

    /**
     * Returns the same instance as getNativeReference.
     */
    override fun getNativeHandle(): NativeInstance = this.nativeInstance

    fun getUserData(): String? = userData

    /**
     * Flow: wrap the callback, log if camera permission is missing, refuse unless CONNECTED, then
     * ask native code. A refusal at either step answers the wrapped callback with false and
     * returns false. Otherwise the wrapper is handed to native code along with the request.
     */
    override fun enableVideo(callback: PlanetKitRequestCallback?): Boolean {
        // When the block sees true, the session becomes AUDIOVIDEO, my video controller starts and
        // the audio controller is told video is on. A false result changes none of these.
        val internalCallback = callback.wrapCallbackWithResult("enableVideo") { result ->
            if (result) {
                mediaType = PlanetKitMediaType.AUDIOVIDEO
                getMyVideoController().start()
                getAudioController().setVideoEnabled(true)
            }
        }

        // A missing camera permission only logs; the request still goes ahead.
        if (!PermissionChecker.hasCameraPermission()) {
            PlanetKitLog.i(this, "Manifest.permission.CAMERA in video call session in order to access your camera")
        }

        if (state != PlanetKitCallState.CONNECTED) {
            PlanetKitLog.w(this, "Cannot enableVideo in state $state")
            internalCallback.onResponse(false)
            return false
        }

        val nativeResult = CallJNI.nEnableVideo(getNativeReference().address, internalCallback)
        if (!nativeResult) {
            internalCallback.onResponse(false)
        }

        PlanetKitLog.v(this, "enableVideo callback: ${callback?.hashCode()
                ?: 0}")

        return nativeResult
    }

    /**
     * Mirrors enableVideo, with the same CONNECTED gate and double false reporting. On a true
     * result mediaType becomes AUDIO and my video controller stops. Native code receives the
     * reason's nRepresentation value.
     */
    override fun disableVideo(reason: PlanetKitMediaDisableReason, callback: PlanetKitRequestCallback?): Boolean {
        val internalCallback = callback.wrapCallbackWithResult("disableVideo") { result ->
            if (result) {
                mediaType = PlanetKitMediaType.AUDIO
                getMyVideoController().stop()
            }
        }

        if (state != PlanetKitCallState.CONNECTED) {
            PlanetKitLog.w(this, "Cannot enableVideo in state $state")
            internalCallback.onResponse(false)
            return false
        }

        val nativeResult = CallJNI.nDisableVideo(getNativeReference().address, reason.nRepresentation, internalCallback)
        if (!nativeResult) {
            internalCallback.onResponse(false)
        }

        PlanetKitLog.v(this, "disableVideo reason: $reason callback: ${callback?.hashCode()
                ?: 0} return result $nativeResult")

        return nativeResult
    }

    override val state: PlanetKitCallState
        get() = callState

    override val isConnected: Boolean
        get() = state == PlanetKitCallState.CONNECTED

    override val isEnded: Boolean
        get() = state == PlanetKitCallState.END

    override val direction: PlanetKitCallDirection
        get() = callDirection

    override fun getMyCallInitData(): PlanetKitCallInitData? {
        return myCallInitData
    }

    override fun getPeerCallInitData(): PlanetKitCallInitData? {
        return peerCallInitData
    }

    /**
     * Zero while state is IDLE or TRYING. In any later state, END included, each read fetches the
     * value from native code. For example, during WAITANSWER the native duration is returned
     * rather than 0.
     */
    override val duration: Int
        get() = if (state != PlanetKitCallState.IDLE && state != PlanetKitCallState.TRYING) {
            CallJNI.nGetDuration(getNativeReference().address)
        } else 0

    override fun getResponseOnEnableVideo(): PlanetKitResponseOnEnableVideo = responseOnEnableVideo

    /**
     * Queries native code on every read, with no state gate. Native code fills a temporary
     * PlanetKitAudioVolumes, and its averageVolume is wrapped with my user and service IDs.
     */
    override val myVolume: PlanetKitAudioVolume
        get() {
            val volumes = PlanetKitAudioVolumes()
            CallJNI.nGetMyVolume(getNativeReference().address, volumes)
            return PlanetKitAudioVolume(me.userId, me.serviceId, volumes.averageVolume)
        }

    /**
     * Returns false outside CONNECTED without asking native code.
     */
    override val isPeerVideoPaused: Boolean
        get() = if (state != PlanetKitCallState.CONNECTED) {
            false
        } else CallJNI.nIsPeerVideoPaused(getNativeReference().address)

    /**
     * Null outside CONNECTED. Otherwise it is built like myVolume but tagged with the peer's IDs.
     */
    override val peerVolume: PlanetKitAudioVolume?
        get() {
            if (state != PlanetKitCallState.CONNECTED) {
                return null
            }

            val volumes = PlanetKitAudioVolumes()
            CallJNI.nGetPeerVolume(getNativeReference().address, volumes)
            return PlanetKitAudioVolume(peer.userId, peer.serviceId, volumes.averageVolume)
        }

    /**
     * No state gate. Each read queries native code again and logs the answer at info level.
     */
    override val isDataSessionSupported: Boolean
        get() {
            val result = CallJNI.nGetDataSessionCapability(getNativeReference().address)
            PlanetKitLog.i(this, "isDataSessionSupported result: $result")
            return result
        }

    /**
     * Same pattern as the other callback requests: false through both the callback and the return
     * value when not CONNECTED or when native code refuses. The type string and bytes go to native
     * code unchanged.
     */
    override fun sendShortData(type: String, shortData: ByteArray, callback: PlanetKitRequestCallback?): Boolean {
        val internalCallback = callback.wrapCallback("sendShortData")

        if (state != PlanetKitCallState.CONNECTED) {
            PlanetKitLog.w(this, "Cannot send short data in state $state")
            internalCallback.onResponse(false)
            return false
        }

        val nativeResult = CallJNI.nSendShortData(getNativeReference().address, type, shortData, internalCallback)
        if (!nativeResult) {
            internalCallback.onResponse(false)
        }

        PlanetKitLog.v(this, "sendShortData type: $type shortData: $shortData, callback: ${callback?.hashCode()
                ?: 0} return result $nativeResult")
        return nativeResult
    }

    /**
     * Delegates so that the raw-video flag on the stream and the stored listener are always
     * changed together.
     */
    override fun setOnReceiveVideoListener(listener: OnReceiveVideoListener?) {
        applyReceiveVideoListener(listener)
    }

    fun setUserData(userData: String?) {
        this.userData = userData
    }

    /**
     * Plain setters. processPlanetEvent also calls them, so values set from outside can later be
     * overwritten by CALL_VERIFIED or CALL_CONNECTED.
     */
    override fun setMyCallInitData(myCallInitData: PlanetKitCallInitData?) {
        this.myCallInitData = myCallInitData
    }

    override fun setPeerCallInitData(peerCallInitData: PlanetKitCallInitData?) {
        this.peerCallInitData = peerCallInitData
    }

    /**
     * The base class sees every event first, including one with a null type, after which this
     * method returns. Each branch that needs event data checks eventParam with is, and does
     * nothing when the type does not match. State and media changes happen inline, while listener
     * notifications are queued on PlanetKit.mainHandler.
     */
    override fun processPlanetEvent(eventType: PlanetKitNativeEventType?, eventParam: NativeEventParam?) {
        super.processPlanetEvent(eventType, eventParam)
        when (eventType ?: return) {
            PlanetKitNativeEventType.CALL_CONNECTED -> if (eventParam is PlanetKitCallConnectedEvent) {
                PlanetKitLog.i(this, "Call with peer $peer is connected with call init data ${eventParam.calleeInitData}")

                // Set before anything else, so every later state read, including inside the posted
                // onConnected, sees CONNECTED.
                callState = PlanetKitCallState.CONNECTED

                setSendVideoHwCodecEnabled(eventParam.isVideoHwCodecEnabled)

                // calleeInitData is the answering side's data. For a callee it is our own,
                // replacing what acceptCall stored. For a caller it is the peer's.
                if (direction == PlanetKitCallDirection.INCOMING) {
                    setMyCallInitData(eventParam.calleeInitData)
                } else {
                    setPeerCallInitData(eventParam.calleeInitData)
                }
                // The start time is taken from the monotonic System.nanoTime at connection, not
                // when dialing began.
                setStartNanos(System.nanoTime())

                // Stops the tone still playing: RING for a callee, RING_BACK for a caller. A
                // callee prepares its audio controller only now, whereas a caller already did so
                // on CALL_WAITANSWER.
                PlanetKit.audioManager.stop()
                if (direction == PlanetKitCallDirection.INCOMING) {
                    getAudioController().prepare(mediaType.isVideo)
                }
                // Starts the camera, or restarts it if it was already started on verify or wait-answer.
                if (mediaType.isVideo && isCanControlVideo) {
                    getMyVideoController().start()
                }

                // The intent broadcast goes out inline, before the queued listener callback runs.
                PlanetKitIntent.broadcastConnect(this, eventParam.calleeInitData)
                PlanetKit.mainHandler.post { callListener?.onConnected(this, eventParam.calleeInitData) }
            }
            // Acted on only for incoming calls; a caller ignores this event. It moves the callee
            // to WAITANSWER, which acceptCall requires, stores the caller's init data and starts
            // the RING tone.
            PlanetKitNativeEventType.CALL_VERIFIED -> if (eventParam is PlanetKitCallVerifiedEvent && direction == PlanetKitCallDirection.INCOMING) {
                PlanetKitLog.i(this, "Verified call from peer $peer")

                callState = PlanetKitCallState.WAITANSWER
                setPeerCallInitData(eventParam.callerInitData)

                PlanetKit.audioManager.play(Tone.RING)

                PlanetKitIntent.broadcastVerified(this, eventParam.callerInitData)
                if (mediaType.isVideo && isCanControlVideo) {
                    getMyVideoController().start()
                }
                PlanetKit.mainHandler.post { callListener?.onVerified(this, eventParam.callerInitData) }
            }
            // Only the caller reacts: state becomes WAITANSWER, the audio controller is prepared,
            // RING_BACK plays and the camera starts for video calls. A callee receiving this event
            // only logs it.
            PlanetKitNativeEventType.CALL_WAITANSWER -> {
                PlanetKitLog.i(this, "Call waiting peer $peer to answer the call")

                if (direction == PlanetKitCallDirection.OUTGOING) {
                    callState = PlanetKitCallState.WAITANSWER
                    getAudioController().prepare(mediaType.isVideo)
                    PlanetKit.audioManager.play(Tone.RING_BACK)

                    PlanetKitIntent.broadcastWaitConnect(this)

                    if (mediaType.isVideo && isCanControlVideo) {
                        getMyVideoController().start()
                    }

                    PlanetKit.mainHandler.post {
                        callListener?.onWaitConnected(this@InternalCall)
                    }
                }
            }
            // Sets CONNECTED without a direction check and without reading eventParam, even if the
            // state is already CONNECTED.
            PlanetKitNativeEventType.CALL_PREPARATION_FINISHED -> {
                PlanetKitLog.i(this, "Peer $peer has finished preparation")

                callState = PlanetKitCallState.CONNECTED

                PlanetKit.mainHandler.post {
                    callListener?.onPreparationFinished(this@InternalCall)
                }
            }
            // isVideoPaused picks between the two callbacks. The pause reason is passed only to
            // onPeerVideoPaused.
            PlanetKitNativeEventType.PEER_UPDATED -> if (eventParam is PlanetKitPeerUpdateEvent) {
                PlanetKitLog.i(this, "Peer $peer updated his video status to ${eventParam.isVideoPaused}")

                if (eventParam.isVideoPaused) {
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerVideoPaused(this@InternalCall, eventParam.videoPauseReason)
                    }
                } else {
                    PlanetKit.mainHandler.post {
                        callListener?.onPeerVideoResumed(this@InternalCall)
                    }
                }
            }
            // Order matters here. The tone choice reads the old state, so END must be assigned
            // afterwards. Only a call that was CONNECTED plays the END tone. One ending from
            // TRYING, WAITANSWER or TRY_ENDING (for example after endCall was accepted) just stops
            // the current tone.
            PlanetKitNativeEventType.DISCONNECTED -> if (eventParam is PlanetKitDisconnectedEvent) {
                PlanetKitLog.i(this, "Call with peer $peer disconnected with reason ${eventParam.disconnectReason}")

                updateDurationSeconds()
                if (state == PlanetKitCallState.CONNECTED) {
                    PlanetKit.audioManager.play(Tone.END)
                } else {
                    PlanetKit.audioManager.stop()
                }
                callState = PlanetKitCallState.END
                getAudioController().release()

                PlanetKitIntent.broadcastDisconnect(this, eventParam.disconnectReason, eventParam.userCode)
                PlanetKit.mainHandler.post {
                    callListener?.onDisconnected(this, eventParam.disconnectReason, eventParam.userCode)
                }

                // Media is released inline, after the disconnect notification has only been
                // queued.
                releaseMedia()
            }
            // The local camera starts only when responseOnEnableVideo is SEND. For any other
            // setting the session still becomes AUDIOVIDEO and audio is told video is on, but my
            // video controller is not started here.
            PlanetKitNativeEventType.CALL_VIDEO_ENABLED_BY_PEER -> {
                PlanetKitLog.i(this, "Peer $peer enabled video")

                mediaType = PlanetKitMediaType.AUDIOVIDEO

                if (responseOnEnableVideo == PlanetKitResponseOnEnableVideo.SEND) {
                    getMyVideoController().start()
                }
                getAudioController().setVideoEnabled(true)

                PlanetKit.mainHandler.post {
                    callListener?.onPeerVideoEnabled(this@InternalCall)
                }
            }
            // Stops my video controller whatever the reason. The reason is only passed through to
            // the listener.
            PlanetKitNativeEventType.CALL_VIDEO_DISABLED_BY_PEER -> if (eventParam is PlanetKitCallVideoDisabledByPeerEvent) {
                PlanetKitLog.i(this, "Peer $peer disabled video with reason")

                mediaType = PlanetKitMediaType.AUDIO
                getMyVideoController().stop()

                PlanetKit.mainHandler.post {
                    callListener?.onPeerVideoDisabled(this@InternalCall, eventParam.reason)
                }
            }
            // These two events go to networkListener, not callListener. nIsPeer tells whose
            // network changed, and the countdown seconds are passed on unchanged.
            PlanetKitNativeEventType.CALL_NET_UNAVAILABLE -> if (eventParam is PlanetKitNetworkUnavailableEvent) {
                PlanetKitLog.i(this, "Call with peer $peer has unstable network and will be disconnected in ${eventParam.nWillDisconnectedAfterSec}")

                PlanetKit.mainHandler.post {
                    networkListener?.onNetworkUnavailable(eventParam.nIsPeer, eventParam.nWillDisconnectedAfterSec)
                }
            }
            PlanetKitNativeEventType.CALL_NET_REAVAILABLE -> if (eventParam is PlanetKitNetworkReavailableEvent) {
                PlanetKitLog.i(this, "Call with peer $peer network has recovered")

                PlanetKit.mainHandler.post {
                    networkListener?.onNetworkReavailable(eventParam.nIsPeer)
                }
            }
            // The hold tone plays only when the peer also paused receiving. The listener hears
            // about every hold either way.
            PlanetKitNativeEventType.RECV_PEER_HOLD -> if (eventParam is PlanetKitPeerHoldEvent) {
                PlanetKitLog.i(this, "Call with peer $peer held with reason ${eventParam.reason}")

                if (eventParam.pausedRecv) {
                    PlanetKit.audioManager.play(Tone.HOLD)
                }

                PlanetKit.mainHandler.post {
                    callListener?.onPeerHeld(this, eventParam.pausedRecv, eventParam.reason)
                }
            }
            PlanetKitNativeEventType.RECV_PEER_UNHOLD -> if (eventParam is PlanetKitPeerUnholdEvent) {
                PlanetKitLog.i(this, "Call with peer $peer unheld")

                // Stops any tone unconditionally, whether or not a hold tone was started.
                PlanetKit.audioManager.stop()

                PlanetKit.mainHandler.post {
                    callListener?.onPeerUnheld(this)
                }
            }
            PlanetKitNativeEventType.RECV_PEER_MIC_STATUS -> if (eventParam is PlanetKitPeerMicMuteEvent) {
                PlanetKitLog.i(this, "Call with peer $peer, peer has updated his mic status to isMuted: ${eventParam.isMuted}")

                PlanetKit.mainHandler.post {
                    callListener?.onPeerMuteUpdated(this, eventParam.isMuted)
                }
            }
            PlanetKitNativeEventType.RECV_AUDIO_SEND_MUTE_REQ -> if (eventParam is PlanetKitPeerMyMuteRequestEvent) {
                PlanetKitLog.i(this, "Call with peer $peer, peer request to control my mute status to isMuted: ${eventParam.isMuted}")

                PlanetKit.mainHandler.post {
                    callListener?.onPeerMyMuteRequested(this, eventParam.isMuted)
                }
            }
            PlanetKitNativeEventType.PEER_STARTED_SCREEN_SHARING -> if (eventParam is PlanetKitPeerStartedScreenSharingEvent) {
                PlanetKitLog.i(this, "Call with peer $peer, Peer started screen sharing")

                PlanetKit.mainHandler.post {
                    callListener?.onPeerScreenSharingStarted(this)
                }
            }
            PlanetKitNativeEventType.PEER_STOPPED_SCREEN_SHARING -> if (eventParam is PlanetKitPeerStoppedScreenSharingEvent) {
                PlanetKitLog.i(this, "Call with peer $peer, Peer stopped screen sharing")

                PlanetKit.mainHandler.post {
                    callListener?.onPeerScreenSharingStopped(this, eventParam.nReason)
                }
            }
            // A null payload is replaced with an empty array, so the listener always receives a
            // non-null ByteArray. The exclusive variant below does the same.
            PlanetKitNativeEventType.PEER_SET_SHARED_CONTENTS -> if (eventParam is PlanetKitPeerSetSharedContentEvent) {
                PlanetKitLog.i(this, "Call with peer $peer, Peer set shared content")

                PlanetKit.mainHandler.post {
                    callListener?.onPeerSharedContentsSet(this, eventParam.data
                            ?: ByteArray(0), eventParam.elapsedAfterSetMs)
                }
            }
            PlanetKitNativeEventType.PEER_UNSET_SHARED_CONTENTS -> if (eventParam is PlanetKitPeerUnsetSharedContentEvent) {
                PlanetKitLog.i(this, "Call with peer $peer, Peer unset shared content")

                PlanetKit.mainHandler.post {
                    callListener?.onPeerSharedContentsUnset(this)
                }
            }
            // Uses the same event classes as the non-exclusive pair, so only the event type tells
            // shared and exclusively shared contents apart.
            PlanetKitNativeEventType.PEER_SET_EXCLUSIVELY_SHARED_CONTENTS -> if (eventParam is PlanetKitPeerSetSharedContentEvent) {
                PlanetKitLog.i(this, "Call with peer $peer, Peer set exclusively shared content")

                PlanetKit.mainHandler.post {
                    callListener?.onPeerExclusivelySharedContentsSet(this, eventParam.data
                            ?: ByteArray(0), eventParam.elapsedAfterSetMs)
                }
            }
            PlanetKitNativeEventType.PEER_UNSET_EXCLUSIVELY_SHARED_CONTENTS -> if (eventParam is PlanetKitPeerUnsetSharedContentEvent) {
                PlanetKitLog.i(this, "Call with peer $peer, Peer unset exclusively shared content")

                PlanetKit.mainHandler.post {
                    callListener?.onPeerExclusivelySharedContentsUnset(this)
                }
            }
            PlanetKitNativeEventType.DATA_SESS_INCOMING -> if (eventParam is PlanetKitDataSessionIncomingEvent) {
                PlanetKitLog.i(this, "Call with peer $peer, New incoming data session with steamId ${eventParam.streamId} and type of ${eventParam.type}")

                PlanetKit.mainHandler.post {
                    callListener?.onDataSessionIncoming(this, eventParam.streamId, eventParam.type)
                }
            }
            // Only the data reaches the listener; the source is logged and then dropped.
            PlanetKitNativeEventType.RECV_SHORT_DATA -> if (eventParam is PlanetKitReceiveShortDataEvent) {
                PlanetKitLog.i(this, "Receive short data of ${eventParam.data} from ${eventParam.source}")

                PlanetKit.mainHandler.post {
                    callListener?.onShortDataReceived(this, eventParam.data)
                }
            }
            else -> {

            }
        }
    }

    //================================================================================
    // External Control Methods
    //================================================================================

    fun makeCall(userData: String?, slaKey: String, callInitData: PlanetKitCallInitData, listener: MakeCallListener): Boolean {

        // Checks run in this order, and the first failure reports through listener.onError and
        // returns false: microphone permission, init data size, blank IDs for me and peer, then
        // IDLE state. Camera and phone-state permissions only log. isBlank also rejects
        // whitespace-only IDs such as a single space.
        if (!PermissionChecker.hasRecordAudioPermission()) {
            val exception = PlanetKitException("Manifest.permission.RECORD_AUDIO is required in order to access your microphone")
            listener.onError(exception)
            return false
        }

        if (mediaType.isVideo && !PermissionChecker.hasCameraPermission()) {
            PlanetKitLog.i(this, "Manifest.permission.CAMERA is recommended in order to access your camera")
        }

        if (!PermissionChecker.hasReadPhoneStatePermission()) {
            PlanetKitLog.i(this, "Manifest.permission.READ_PHONE_STATE is recommended to end this session when user accepts cellular call")
        }

        if (!callInitData.hasValidSize) {
            val exception = PlanetKitException("Call init data exceeded size limit of 200 bytes. ${callInitData.data}")
            listener.onError(exception)
            return false
        }

        if (me.userId.isBlank()) {
            val exception = PlanetKitException("My user ID is blank")
            listener.onError(exception)
            return false
        }

        if (me.serviceId.isBlank()) {
            val exception = PlanetKitException("My service ID is blank")
            listener.onError(exception)
            return false
        }

        if (peer.userId.isBlank()) {
            val exception = PlanetKitException("Peer user ID is blank")
            listener.onError(exception)
            return false
        }

        if (peer.serviceId.isBlank()) {
            val exception = PlanetKitException("Peer service ID is blank")
            listener.onError(exception)
            return false
        }

        if (state != PlanetKitCallState.IDLE) {
            listener.onError(PlanetKitException("Invalid state to make call"))
            return false
        }
        // Listener, userData, slaKey and init data are stored before the native request. If that
        // request fails they stay set while state stays IDLE and callInitialized stays false, so
        // makeCall can be tried again.
        callListener = listener

        this.userData = userData
        setSlaKey(slaKey)
        setMyCallInitData(callInitData)
        val result = CallJNI.nMakeCall(this.getNativeReference().address)
        if (!result) {
            listener.onError(PlanetKitException("Unable to make call"))
            return false
        }
        // Direction, the initialized flag and TRYING are set only after native code accepts the
        // request.
        callDirection = PlanetKitCallDirection.OUTGOING
        callInitialized = true
        callState = PlanetKitCallState.TRYING

        PlanetKitLog.v(this, "makeCall userData: $userData, slaKey: $slaKey, callInitDat: $callInitData, listener: $listener")
        return true
    }

    /**
     * Needs a successful verifyCall first, since only verifyCall sets callInitialized together
     * with INCOMING. Unlike makeCall, every failure here only logs and returns false, and the
     * listener is never told.
     */
    override fun acceptCall(mediaType: PlanetKitMediaType, listener: AcceptCallListener, callInitData: PlanetKitCallInitData): Boolean {
        if (!callInitialized) {
            val exception = "This Planet call session is not initialized. Check the verifyCall() has not been called"
            PlanetKitLog.e(this, exception)
            return false
        }

        if (direction != PlanetKitCallDirection.INCOMING) {
            val exception = "Only Callee can acceptCall()"
            PlanetKitLog.e(this, exception)
            return false
        }

        if (!callInitData.hasValidSize) {
            val exception = "Call init data exceeded size limit of 200 bytes. ${callInitData.data}"
            PlanetKitLog.e(this, exception)
            return false
        }

        if (!PermissionChecker.hasRecordAudioPermission()) {
            PlanetKitLog.e(this, "Manifest.permission.RECORD_AUDIO is required in order to access your microphone")
            return false
        }

        if (mediaType.isVideo && !PermissionChecker.hasCameraPermission()) {
            PlanetKitLog.i(this, "Manifest.permission.CAMERA is recommended in order to access your camera")
        }

        if (!PermissionChecker.hasReadPhoneStatePermission()) {
            PlanetKitLog.i(this, "Manifest.permission.READ_PHONE_STATE is recommended to end this session when user accepts cellular call")
        }

        // mediaType, init data and listener are stored before the WAITANSWER check. So an accept
        // refused for its state still leaves them replaced.
        this.mediaType = mediaType
        setMyCallInitData(callInitData)
        callListener = listener

        // A callee reaches WAITANSWER only through CALL_VERIFIED. Accepting while still in TRYING,
        // before that event, returns false.
        if (state == PlanetKitCallState.WAITANSWER) {
            PlanetKitLog.v(this, "acceptCall mediaType: $mediaType, listener: $listener, callInitData: $callInitData")
            return CallJNI.nAcceptCall(getNativeReference().address)
        } else {
            PlanetKitLog.e(this, "Cannot accept call in state $state")
            return false
        }
    }

    override fun acceptCall(mediaType: PlanetKitMediaType, listener: AcceptCallListener): Boolean {
        // Uses a default-constructed PlanetKitCallInitData as our init data.
        return acceptCall(mediaType, listener, PlanetKitCallInitData())
    }

    /**
     * Peer screen-share views go to the screen-share controller under the same lock as the video
     * views.
     */
    override fun addPeerScreenShareView(view: PlanetKitVideoView) {
        synchronized(this) {
            getScreenShareController().addView(view)
        }
        PlanetKitLog.i(this, "addScreenShareView ${view.hashCode()}")
    }

    override fun removePeerScreenShareView(view: PlanetKitVideoView) {
        synchronized(this) {
            getScreenShareController().removeView(view)
        }
        PlanetKitLog.i(this, "removeScreenShareView ${view.hashCode()}")
    }


    /**
     * Callee-side counterpart of makeCall. callListener is replaced before any check, so even a
     * refused call swaps the listener. State is checked first, then the four IDs, and no
     * permissions are checked here.
     */
    fun verifyCall(jsonParam: String, listener: VerifyListener): Boolean {
        callListener = listener

        if (state != PlanetKitCallState.IDLE) {
            listener.onError(PlanetKitException("Invalid state to make call"))
            return false
        }

        if (me.userId.isBlank()) {
            val exception = PlanetKitException("My user ID is blank")
            listener.onError(exception)
            return false
        }

        if (me.serviceId.isBlank()) {
            val exception = PlanetKitException("My service ID is blank")
            listener.onError(exception)
            return false
        }

        if (peer.userId.isBlank()) {
            val exception = PlanetKitException("Peer user ID is blank")
            listener.onError(exception)
            return false
        }

        if (peer.serviceId.isBlank()) {
            val exception = PlanetKitException("Peer service ID is blank")
            listener.onError(exception)
            return false
        }

        val result = CallJNI.nVerifyCall(getNativeReference().address, jsonParam)
        if (!result) {
            listener.onError(PlanetKitException("Unable to make call"))
            return false
        }
        // On success the session becomes INCOMING and TRYING; CALL_VERIFIED later moves it to
        // WAITANSWER.
        callInitialized = true
        callDirection = PlanetKitCallDirection.INCOMING
        callState = PlanetKitCallState.TRYING

        PlanetKitLog.v(this, "verifyCall jsonParam: $jsonParam, listener: $listener")

        return true
    }

    /**
     * No state gate: the reason code goes straight to native code. TRY_ENDING is set only if
     * native code accepts, and END arrives later through DISCONNECTED.
     */
    fun endCallWithReason(reason: PlanetKitDisconnectReason): Boolean {
        val nativeResult = CallJNI.nEndCall(getNativeReference().address, reason.reasonCode)
        if (nativeResult) callState = PlanetKitCallState.TRY_ENDING

        PlanetKitLog.v(this, "endCall reason: $reason, result: $nativeResult")
        return nativeResult
    }

    /**
     * reject, endCall and endSession differ only in the reason they pass: DECLINE, NORMAL and
     * LOCAL_MIC_NO_SRC. endSession discards the result.
     */
    override fun reject(): Boolean {
        return endCallWithReason(PlanetKitDisconnectReason.DECLINE)
    }

    override fun endCall(): Boolean {
        return endCallWithReason(PlanetKitDisconnectReason.NORMAL)
    }

    override fun endSession() {
        endCallWithReason(PlanetKitDisconnectReason.LOCAL_MIC_NO_SRC)
    }

    /**
     * Allowed only for the callee and only while CONNECTED. Both refusals log an error and return
     * false without calling native code.
     */
    override fun finishPreparation(): Boolean {
        if (direction == PlanetKitCallDirection.OUTGOING) {
            PlanetKitLog.e(this, "finish preparation is not allowed from the caller side")
            return false
        }

        if (state != PlanetKitCallState.CONNECTED) {
            PlanetKitLog.e(this, "finish preparation is not allowed in $state state")
            return false
        }

        return CallJNI.nFinishPreparation(getNativeReference().address)
    }

    /**
     * Capture starts and then the controller starts, but only when the wrapped result is true.
     * There is no state gate, and the native result is returned as is.
     */
    override fun startMyScreenShare(screenCapturer: ScreenCapturerVideoSource, callback: PlanetKitRequestCallback): Boolean {
        val internalCallback = callback.wrapCallbackWithResult("startMyScreenShare") { result ->
            if (result) {
                getScreenShareController().startCapture(screenCapturer, forwardToCircular = true, forwardToVideoSource = true)
                getScreenShareController().start()
            }
        }

        val result = CallJNI.nStartScreenShare(getNativeReference().address, internalCallback)
        PlanetKitLog.i(this, "startMyScreenShare mediaProjection ${screenCapturer.hashCode()} callback: ${callback.hashCode()}, result: $result")
        return result
    }

    /**
     * Passes -1 as the reason. The annotation silences Android lint's Range check for this method.
     */
    @SuppressLint("Range")
    override fun stopMyScreenShare(callback: PlanetKitRequestCallback): Boolean {
        return stopMyScreenShare(-1, callback)
    }

    override fun stopMyScreenShare(reason: Int, callback: PlanetKitRequestCallback): Boolean {
        val internalCallback = callback.wrapCallback("stopMyScreenShare")

        // The local controller stops before native code is asked, whatever its answer turns out to
        // be.
        getScreenShareController().stop()

        val result = CallJNI.nStopScreenShare(getNativeReference().address, reason, internalCallback)
        PlanetKitLog.i(this, "stopMyScreenShare callback: ${callback.hashCode()}, reason: $reason, result: $result")
        return result
    }

    /**
     * Same CONNECTED gate and double false reporting as sendShortData. isMute is the mute state
     * the peer is asked to take.
     */
    override fun requestPeerMute(isMute: Boolean, callback: PlanetKitRequestCallback?): Boolean {
        val internalCallback = callback.wrapCallback("requestPeerMute")

        if (state != PlanetKitCallState.CONNECTED) {
            PlanetKitLog.w(this, "Cannot requestPeerMute in state $state")
            internalCallback.onResponse(false)
            return false
        }

        val nativeResult = CallJNI.nRequestPeerMute(getNativeReference().address, isMute, internalCallback)
        if (!nativeResult) {
            internalCallback.onResponse(false)
        }

        PlanetKitLog.v(this, "requestPeerMute isMute: $isMute, callback: ${callback?.hashCode()
                ?: 0} return result $nativeResult")

        return nativeResult
    }

    /**
     * Like endCallWithReason: no state gate, and TRY_ENDING only on native success, with a user
     * code string instead of a reason code. endCallWithNormalUserCode below differs only in the
     * native entry point.
     */
    override fun endCallWithErrorUserCode(userCode: String): Boolean {
        val nativeResult = CallJNI.nEndCallWithErrorUserCode(getNativeReference().address, userCode)
        if (nativeResult) callState = PlanetKitCallState.TRY_ENDING

        PlanetKitLog.v(this, "endCallWithErrorUserCode userCode: $userCode, result: $nativeResult")
        return nativeResult
    }

    override fun endCallWithNormalUserCode(userCode: String): Boolean {
        val nativeResult = CallJNI.nEndCallWithNormalUserCode(getNativeReference().address, userCode)
        if (nativeResult) callState = PlanetKitCallState.TRY_ENDING

        PlanetKitLog.v(this, "endCallWithNormalUserCode userCode: $userCode, result: $nativeResult")
        return nativeResult
    }

    /**
     * CONNECTED gate first, then native code. Either refusal answers the callback with false and
     * returns false.
     */
    override fun unhold(callback: PlanetKitRequestCallback?): Boolean {
        val internalCallback = callback.wrapCallback("unhold")

        if (state != PlanetKitCallState.CONNECTED) {
            PlanetKitLog.w(this, "Cannot send short data in state $state")
            internalCallback.onResponse(false)
            return false
        }

        val result = CallJNI.nUnhold(getNativeReference().address, internalCallback)
        if (!result) {
            internalCallback.onResponse(false)
        }

        PlanetKitLog.v(this, "unhold callback: ${callback?.hashCode()
                ?: 0} return result $result")
        return result
    }

    /**
     * Every hold overload funnels into hold(pauseRecv, reason, callback), filling null for a
     * missing reason or callback. unhold() likewise passes a null callback.
     */
    override fun hold(pauseRecv: Boolean, callback: PlanetKitRequestCallback?): Boolean {
        return hold(pauseRecv, null, callback)
    }

    override fun unhold(): Boolean {
        return unhold(null)
    }

    /**
     * pauseRecv and a possibly null reason are passed to native code unchanged after the CONNECTED
     * gate.
     */
    override fun hold(pauseRecv: Boolean, reason: String?, callback: PlanetKitRequestCallback?): Boolean {
        val internalCallback = callback.wrapCallback("hold")

        if (state != PlanetKitCallState.CONNECTED) {
            PlanetKitLog.w(this, "Cannot hold in state $state")
            internalCallback.onResponse(false)
            return false
        }

        val result = CallJNI.nHold(getNativeReference().address, pauseRecv, reason, internalCallback)
        if (!result) {
            internalCallback.onResponse(false)
        }

        PlanetKitLog.v(this, "hold pauseRecv: $pauseRecv, reason: $reason, callback: ${callback?.hashCode()
                ?: 0} return result $result")
        return result
    }

    override fun hold(pauseRecv: Boolean): Boolean {
        return hold(pauseRecv, null, null)
    }

    override fun hold(pauseRecv: Boolean, reason: String?): Boolean {
        return hold(pauseRecv, reason, null)
    }

    override fun setNetworkListener(listener: NetworkListener?) {
        networkListener = listener
    }

    /**
     * Builds a fresh PlanetKitMonitorInfo on every call and has native code fill it, with no state
     * gate.
     */
    override fun getMonitorInfo(): PlanetKitMonitorInfo {
        val monitorInfo = PlanetKitMonitorInfo()
        CallJNI.nGetMonitorInfo(getNativeReference().address, monitorInfo)
        return monitorInfo
    }
}
