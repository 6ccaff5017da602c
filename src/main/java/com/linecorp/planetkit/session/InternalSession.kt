/*
 * Shared base for call and conference sessions: it owns the audio controller and stream, two video
 * streams with renderers (camera and screen share), the data-session lists and the app listeners,
 * and passes user requests to native code through SessionJNI with nativeHandle.pointer. Native
 * code calls the kept onAudioData, onVideoData and onPlanetEvent methods, which turn raw codes
 * into typed messages tagged with sid and hand them to PlanetKit.blackHole. The overridden
 * handleAudioEvent, processAudioRouteEvent and processPlanetEvent turn such events into listener
 * calls, several of them posted to PlanetKit.mainHandler. Construction registers the session under
 * sid, and clearUp releases the controllers and unregisters it. Renderer changes are made under
 * synchronized(this).
 */
package com.linecorp.planetkit.session

import androidx.annotation.Keep
import com.linecorp.andromeda.common.jni.NativeInstanceOwner
import com.linecorp.planetkit.MediaStream
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitException
import com.linecorp.planetkit.PlanetKitLog
import com.linecorp.planetkit.PlanetKitMediaDirection
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitVideoCapability
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.audio.PlanetKitAudioRoute
import com.linecorp.planetkit.audio.internal.AudioController
import com.linecorp.planetkit.audio.internal.AudioEventType
import com.linecorp.planetkit.audio.internal.AudioStream
import com.linecorp.planetkit.audio.internal.VideoEventType
import com.linecorp.planetkit.data.NativeEventParam
import com.linecorp.planetkit.data.PlanetKitMediaNoSrcEvent
import com.linecorp.planetkit.data.PlanetKitRawAudioEvent
import com.linecorp.planetkit.data.PlanetKitReceiveShortDataEvent
import com.linecorp.planetkit.device.AccessNetwork
import com.linecorp.planetkit.device.AccessNetworkListener
import com.linecorp.planetkit.device.AudioEventMessage
import com.linecorp.planetkit.device.PlanetEventMessage
import com.linecorp.planetkit.device.VideoEventMessage
import com.linecorp.planetkit.jni.PlanetKitNativeEventType
import com.linecorp.planetkit.jni.SessionJNI
import com.linecorp.planetkit.session.conference.InternalConference
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType
import com.linecorp.planetkit.session.data.PlanetKitReceiveDataSession
import com.linecorp.planetkit.session.data.PlanetKitSendDataSession
import com.linecorp.planetkit.session.data.ReceiveDataSessionListener
import com.linecorp.planetkit.session.data.SendDataSessionListener
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.util.wrapCallback
import com.linecorp.planetkit.video.DefaultCameraVideoSource
import com.linecorp.planetkit.video.ScreenShareRenderer
import com.linecorp.planetkit.video.VideoSource
import com.linecorp.planetkit.video.internal.VideoStream
import datasession.NativeReceiveDataSession
import datasession.NativeSendDataSession
import java.util.concurrent.TimeUnit

internal abstract class InternalSession(
    me: PlanetKitUser,
    mediaType: PlanetKitMediaType,
    @Keep internal val isShareMicMute: Boolean,
    @Keep internal val myVideoSendCapability: PlanetKitVideoCapability,
    internal val allowOnCellCall: Boolean,
    @Keep internal val myScreenShareSendCapability: PlanetKitVideoCapability,
    @Keep internal val maxSendLinkBandwidth: Int,
    @Keep internal val maxReceiveBandwidth: Int
): PlanetKitSession, AccessNetworkListener, NativeInstanceOwner {
    @Keep
    var slaKey: String? = null

    /**
     * System.nanoTime value at session start; both duration methods treat 0 as not started and
     * report 0 seconds.
     */
    var startNanos: Long = 0

    private var durationSeconds: Int = 0

    /**
     * Freezes the duration for currentDurationSeconds to return once the session has ended. For
     * example, start 1_000_000_000 and end 3_500_000_000 give 2_500_000_000 ns, which
     * TimeUnit.convert truncates to 2 seconds.
     */
    fun updateDurationSeconds() {
        val endNanos = System.nanoTime()
        durationSeconds = when (startNanos) {
            0L -> 0
            else -> TimeUnit.SECONDS.convert(endNanos - startNanos, TimeUnit.NANOSECONDS).toInt()
        }
    }

    /**
     * Seconds since the session started, or the stored duration once it has ended.
     */
    private fun currentDurationSeconds(): Int {
        // Once isEnded is true this returns only what updateDurationSeconds last stored, and 0 if
        // it was never called, so that call has to come before the session counts as ended.
        if (startNanos > 0L) {
            if (isEnded) {
                return durationSeconds
            }
            val nowNanos = System.nanoTime()
            return TimeUnit.SECONDS.convert(nowNanos - startNanos, TimeUnit.NANOSECONDS).toInt()
        }
        return 0
    }

    /**
     * Computed on first read, which is the registerSession call in init; the same value tags every
     * event message this session forwards.
     */
    override val sid: Int by lazy { hashCode() }
    private val user: PlanetKitUser = me
    /**
     * This property can change, but isVideo below is copied from the constructor argument once, so
     * it does not follow later changes; isSpeakerOn and isVideoPaused read this property instead.
     */
    override var mediaType: PlanetKitMediaType = mediaType

    @Keep internal val myId: String = me.userId
    @Keep internal val isVideo: Boolean = mediaType.isVideo
    // default value true. it will be set by setVideoSource
    var canControlVideo: Boolean = true
    @Keep internal val myServiceId: String = me.serviceId
    @Keep internal val myCountryCode: String? = me.countryCode
    /**
     * Renders and sends the camera stream; it is assigned in init and bound to myVideoStream
     * there.
     */
    internal val myVideoController: ScreenShareRenderer

    val myVideoStream: VideoStream
    /**
     * Same renderer type as the camera one, bound to screenShareStream; init gives it no video
     * source.
     */
    internal val screenShareController: ScreenShareRenderer
    internal val screenShareStream: VideoStream

    /**
     * Shared camera source installed on the camera renderer in init, before any setVideoSource
     * call.
     */
    private val defaultVideoSource: VideoSource = DefaultCameraVideoSource.getInstance()

    /**
     * Only stored here; isSendVideoHwCodecEnabled reports it.
     */
    private var sendVideoHwCodecEnabled = false

    /**
     * Data sessions made on this session, looked up by stream ID.
     */
    private val receiveDataSessions = mutableListOf<PlanetKitReceiveDataSession>()
    /**
     * Entries are added only from a successful native init callback, and nothing in this class
     * removes them.
     */
    private val sendDataSessions = mutableListOf<PlanetKitSendDataSession>()

    private var noVideoSourceListener: OnNoVideoSourceListener? = null
    private var receiveShortDataListener: OnReceiveShortDataListener? = null
    internal val audioController: AudioController
    private var audioRouteChangeListener: OnAudioRouteChangeListener? = null
    /**
     * Turns receive-direction PCM events on the audio stream on or off depending on whether a
     * listener is set, so raw frames are requested only while someone handles them.
     */
    private var receiveAudioListener: OnReceiveAudioListener? = null
        set(value) {
            audioStream.enablePcmEvent(MediaStream.Direction.RX, value != null)
            field = value
        }
    /**
     * Same as the receive listener, but for the transmit direction.
     */
    private var sentAudioListener: OnSentAudioListener? = null
        set(value) {
            audioStream.enablePcmEvent(MediaStream.Direction.TX, value != null)
            field = value
        }
    /**
     * Supplied by subclasses; isConnected gates the shared-contents setters, and isEnded decides
     * whether the duration is frozen.
     */
    internal abstract val isConnected: Boolean
    internal abstract val isEnded: Boolean
    internal abstract val monitorInfo: PlanetKitMonitorInfo
    /**
     * One stream shared by the audio controller and the PCM toggles in the listener setters.
     */
    val audioStream = AudioStream()

    /**
     * Runs inside the base constructor, so the type check sees the concrete subclass even though
     * its own fields are not set yet.
     */
    init {
        val isConference = this is InternalConference

        // Init video stream and controllers
        myVideoStream = VideoStream(isConference)
        // Streams are created before the renderers because each renderer is bound to its stream
        // right away.
        screenShareStream = VideoStream(isConference)
        myVideoController = ScreenShareRenderer(PlanetKit.applicationContext).apply {
            setVideoStream(myVideoStream)
            // The second argument is the previous control flag and the third the new one; here the
            // previous is given as false, while setVideoSource passes the stored flag.
            setVideoSource(defaultVideoSource, false, canControlVideo)
        }
        screenShareController = ScreenShareRenderer(PlanetKit.applicationContext).apply {
            setVideoStream(screenShareStream)
        }

        // Init audio controller
        audioController = AudioController(PlanetKit.audioManager, audioStream)

        // Map my id with its session instance
        PlanetKit.registerSession(sid, this)
    }

    /**
     * Called from native code; codes that fromRepresentation cannot map return early and are
     * dropped without a message.
     */
    @Keep
    private fun onAudioData(nEventType: Int, param: NativeEventParam?) {
        val eventType = AudioEventType.fromRepresentation(nEventType) ?: return
        PlanetKit.blackHole.audioEvent(AudioEventMessage(sid, eventType, param))
    }

    @Keep
    private fun onVideoData(nEventType: Int, param: NativeEventParam?) {
        val eventType = VideoEventType.fromRepresentation(nEventType) ?: return
        PlanetKit.blackHole.videoEvent(VideoEventMessage(sid, eventType, param))
    }

    @Keep
    private fun onPlanetEvent(nEventType: Int, param: NativeEventParam?) {
        // Uses fromNRepresentation, the planet-event mapping, but follows the same drop-unknown
        // rule as the audio and video entry points.
        val eventType = PlanetKitNativeEventType.fromNRepresentation(nEventType) ?: return
        PlanetKit.blackHole.planetEvent(PlanetEventMessage(sid, eventType, param))
    }

    /**
     * Holds the same lock as the view, pause and source methods, so renderer teardown does not
     * overlap them. Each renderer stops sending before it is released, and unregistering happens
     * after the lock is let go.
     */
    fun clearUp() {
        synchronized(this) {
            audioController.release()

            if (canControlVideo) {
                myVideoController.stopSending()
            }

            myVideoController.release()
            screenShareController.stopSending()
            screenShareController.release()
        }
        PlanetKit.unregisterSession(sid)
        PlanetKitLog.i(this, "clearUp completed")
    }

    override fun unsupportedReceiveDataSession(streamId: Int): Boolean {
        // Passes the stream ID to native code and returns its answer unchanged.
        val result = SessionJNI.nUnSupportReceiveDataSession(nativeHandle.pointer, streamId)
        PlanetKitLog.i(
            this,
            "unsupportedReceiveDataSession streamId: $streamId result: $result"
        )
        return result
    }

    private fun applyReceiveAudioListener(listener: OnReceiveAudioListener?) {
        receiveAudioListener = listener
    }

    private fun applySentAudioListener(listener: OnSentAudioListener?) {
        sentAudioListener = listener
    }

    /**
     * Runs on the calling thread, not the main handler. Because of the safe call, the cast of
     * param runs only when the matching listener is set.
     */
    override fun handleAudioEvent(event: AudioEventType?, param: NativeEventParam?) {
        when (event) {
            AudioEventType.PLAY_RAW_AUDIO -> {
                receiveAudioListener?.onReceiveAudio((param as PlanetKitRawAudioEvent).audioFrame)
            }

            AudioEventType.RECORD_RAW_AUDIO -> {
                sentAudioListener?.onSentAudio((param as PlanetKitRawAudioEvent).audioFrame)
            }

            else -> {
            }
        }
    }

    internal abstract fun endSession()

    override fun disableVideo(callback: PlanetKitRequestCallback): Boolean {
        // Uses USER as the disable reason.
        return disableVideo(PlanetKitMediaDisableReason.USER, callback)
    }

    override fun pauseMyVideo(
        reason: PlanetKitVideoPauseReason,
        callback: PlanetKitRequestCallback?
    ): Boolean {
        // The renderer is paused right away, before the native answer arrives. A false return from
        // pauseVideoSend is also reported through the wrapped callback, as well as through the
        // return value.
        val wrappedCallback = callback.wrapCallback("pauseMyVideo")
        // show earlier than media change response
        synchronized(this) {
            myVideoController.pauseSending()
        }
        val result = myVideoStream.pauseVideoSend(reason, wrappedCallback)
        if (!result) {
            wrappedCallback.onResponse(false)
        }
        PlanetKitLog.v(
            this,
            "pauseMyVideo reason: ${reason} callback: ${callback.hashCode()}, return result $result"
        )
        return result
    }

    override fun addMyVideoView(view: PlanetKitVideoView) {
        synchronized(this) {
            myVideoController.addView(view)
        }
        PlanetKitLog.i(this, "addMyVideoView ${view.hashCode()}")
    }

    /**
     * Open so subclasses can extend it; the base version only records the flag.
     */
    internal open fun setSendVideoHwCodecEnabled(e: Boolean) {
        sendVideoHwCodecEnabled = e
    }

    override fun removeMyVideoView(view: PlanetKitVideoView) {
        synchronized(this) {
            myVideoController.removeView(view)
        }
        PlanetKitLog.i(this, "removeMyVideoView ${view.hashCode()}")
    }

    override fun processAudioRouteEvent(route: PlanetKitAudioRoute?) {
        // Null routes are ignored, so neither the controller nor the listener hears of them.
        if (route == null) {
            return
        }
        audioController.processAudioRouteEvent(route)
        // The controller is updated synchronously, but the listener call is posted, and the
        // listener field is read when the post runs.
        PlanetKit.mainHandler.post {
            audioRouteChangeListener?.onAudioRouteChanged(route)
        }
        PlanetKitLog.i(this, "processAudioRouteEvent $route")
    }

    /**
     * Process planet event.
     */
    override fun processPlanetEvent(event: PlanetKitNativeEventType?, param: NativeEventParam?) {
        when (event) {
            // Only transmit-side no-source events are acted on; receive-direction events are
            // logged and ignored.
            PlanetKitNativeEventType.MEDIA_NO_SRC -> {
                if (param !is PlanetKitMediaNoSrcEvent) {
                    return
                }

                PlanetKitLog.v(
                    this, "processPlanetEvent MEDIA_NO_SRC param: $param"
                )
                if (param.mediaDirection == PlanetKitMediaDirection.RX) {
                    PlanetKitLog.i(
                        this,
                        "Not handling media no source event of rx direction"
                    )
                    return
                }

                when (param.mediaType) {
                    PlanetKitMediaType.AUDIO -> {
                        // The controller is given the elapsed seconds to decide whether to reopen;
                        // if it declines, the session is ended through the subclass endSession.
                        if (audioController.reopenAudioDevice(currentDurationSeconds())) {
                            PlanetKitLog.i(
                                this,
                                "Reopening audio device"
                            )
                        } else {
                            PlanetKitLog.i(this, "Ending session due to No audio TxSrc")
                            endSession()
                        }
                    }

                    PlanetKitMediaType.VIDEO -> {
                        // The listener is checked before posting and read again inside the post,
                        // so one cleared in between gets no call.
                        if (noVideoSourceListener != null) {
                            PlanetKit.mainHandler.post {
                                noVideoSourceListener?.onNoVideoSource(this)
                            }
                        }
                    }

                    else -> Unit
                }
            }

            // Short data is handed to the listener on the main handler; a param of another type is
            // dropped.
            PlanetKitNativeEventType.RECV_SHORT_DATA -> {
                if (param !is PlanetKitReceiveShortDataEvent) {
                    return
                }
                PlanetKit.mainHandler.post {
                    receiveShortDataListener?.onReceive(param.source, param.data)
                }
            }

            else -> {
            }
        }
    }

    override val audioRoute: PlanetKitAudioRoute
        get() = audioController.audioRoute

    override val isPeerAudioSilent: Boolean
        get() = audioController.isPeerAudioSilent

    /**
     * Without a speaker override the default follows the media type: a video session reports true
     * and an audio-only one false.
     */
    override val isSpeakerOn: Boolean
        get() = when {
            audioController.isSpeakerOverridden() -> audioController.isSpeakerOn
            else -> mediaType.isVideo
        }

    override val isSendVideoHwCodecEnabled: Boolean
        get() = sendVideoHwCodecEnabled

    override fun makeReceiveDataSession(
        streamId: Int,
        listener: ReceiveDataSessionListener
    ) {
        // The duplicate check sees only sessions whose init already succeeded, so a session still
        // initializing for the same ID does not block a second request.
        if (getReceiveDataSession(streamId) != null) {
            listener.onError(
                PlanetKitException("The given data session already exists. Please get the existing using .getDataSession()")
            )
            return
        }

        val newDataSession = NativeReceiveDataSession(
            nativeHandle.pointer,
            streamId,
            listener
        )
        // On success the session is listed before onSessionMade, so getReceiveDataSession can find
        // it inside that callback.
        val result = newDataSession.initialize(object : PlanetKitRequestCallback {
            override fun onResponse(isSuccess: Boolean) {
                if (isSuccess) {
                    PlanetKitLog.i(
                        this@InternalSession, "Data session id = $streamId init completed"
                    )
                    receiveDataSessions.add(newDataSession)
                    listener.onSessionMade(newDataSession)
                } else {
                    PlanetKitLog.i(
                        this@InternalSession, "Data session id = $streamId init failed"
                    )
                    listener.onError(PlanetKitException("Failed to make new data session with id $streamId"))
                }
            }
        })
        // A false return from initialize is reported to the listener at once with onError.
        if (result.not()) {
            listener.onError(PlanetKitException("Failed to make new data session with id $streamId"))
        }
        PlanetKitLog.i(
            this@InternalSession,
            "makeReceiveDataSession streamId: $streamId,  listener: ${listener.hashCode()}, result: $result"
        )
    }

    /**
     * Linear search by stream ID; returns null when no listed session matches.
     */
    override fun getReceiveDataSession(streamId: Int): PlanetKitReceiveDataSession? {
        val dataSession = receiveDataSessions.find {
            it.streamId == streamId
        }
        PlanetKitLog.i(this@InternalSession, "getReceiveDataSession result: ${dataSession}")
        return dataSession
    }

    override fun makeSendDataSession(
        streamId: Int,
        type: PlanetKitDataSessionType,
        listener: SendDataSessionListener
    ) {
        if (getSendDataSession(streamId) != null) {
            listener.onError(
                PlanetKitException("The given data session already exists. Please get the existing using .getDataSession()")
            )
            return
        }

        // UNKNOWN is rejected before any native object is created.
        if (type == PlanetKitDataSessionType.UNKNOWN) {
            listener.onError(PlanetKitException("The given type ${type} is invalid."))
            return
        }

        val newDataSession = NativeSendDataSession(
            nativeHandle.pointer,
            streamId,
            type,
            listener
        )

        val result = newDataSession.initialize(object : PlanetKitRequestCallback {
            override fun onResponse(isSuccess: Boolean) {
                if (isSuccess) {
                    PlanetKitLog.i(
                        this@InternalSession, "Data session id = $streamId init completed"
                    )
                    // Listed before onSessionMade, as on the receive side.
                    sendDataSessions.add(newDataSession)
                    listener.onSessionMade(newDataSession)
                } else {
                    PlanetKitLog.i(
                        this@InternalSession, "Data session id = $streamId init failed"
                    )
                    listener.onError(PlanetKitException("Failed to make new data session with id $streamId"))
                }
            }
        })
        if (result.not()) {
            listener.onError(PlanetKitException("Failed to make new data session with id $streamId"))
        }
        PlanetKitLog.i(
            this@InternalSession,
            "makeSendDataSession streamId: $streamId, type: $type, listener: ${listener.hashCode()}, result: $result"
        )
    }

    override fun getSendDataSession(streamId: Int): PlanetKitSendDataSession? {
        val dataSession = sendDataSessions.find {
            it.streamId == streamId
        }
        PlanetKitLog.i(this@InternalSession, "getReceiveDataSession result: ${dataSession}")
        return dataSession
    }

    override val isMicMuted: Boolean
        get() = SessionJNI.nGetMicMute(nativeHandle.pointer).also {
            PlanetKitLog.v(this, "isMicMuted result: $it")
        }

    override val isVideoPaused: Boolean
        get() = when {
            // Audio-only sessions report false without calling native code.
            mediaType.isVideo -> SessionJNI.nIsVideoPaused(nativeHandle.pointer)
            else -> false
        }.also {
            PlanetKitLog.v(this, "isVideoPaused result: $it")
        }

    final override val me: PlanetKitUser
        get() = user

    override val monitorString: String
        get() = monitorInfo.monitorString

    override fun requestPeerMute(isMute: Boolean): Boolean {
        return requestPeerMute(isMute, null)
    }

    override fun resumeMyVideo(callback: PlanetKitRequestCallback?): Boolean {
        // Unlike pause, the renderer resumes only after the native request reports success, inside
        // the wrapped callback.
        val wrappedCallback = callback.wrapCallback("resumeMyVideo") {
            if (it) {
                // show after media change success
                synchronized(this) {
                    myVideoController.resumeSending()
                }
            }
        }

        val result = myVideoStream.resumeVideoSend(wrappedCallback)
        // A false return is also reported through the wrapped callback, as in pauseMyVideo.
        if (!result) {
            wrappedCallback.onResponse(false)
        }
        PlanetKitLog.v(
            this,
            "resumeMyVideo callback: ${callback.hashCode()} return result $result"
        )
        return result
    }

    override fun sendShortData(type: String, shortData: ByteArray): Boolean {
        return sendShortData(type, shortData, null)
    }

    override fun setExclusivelySharedContents(content: ByteArray, callback: PlanetKitRequestCallback): Boolean {
        val wrappedCallback = callback.wrapCallback("setExclusivelySharedContents")
        // When not connected, the request is refused: the callback gets false and native code is
        // not called.
        if (!isConnected) {
            PlanetKitLog.e(this, "setExclusivelySharedContents failed: setExclusivelySharedContents can only be called in connected state.")
            wrappedCallback.onResponse(false)
            return false
        }
        val result = SessionJNI.nSetExclusivelySharedContents(nativeHandle.pointer, content, wrappedCallback)
        PlanetKitLog.i(
            this,
            "setExclusivelySharedContents callback: ${callback.hashCode()}, content: $content, result: $result"
        )
        return result
    }

    override fun setMicMute(isMute: Boolean, callback: PlanetKitRequestCallback?): Boolean {
        val wrappedCallback = callback.wrapCallback("setMicMute")
        // Muting goes through the audio controller; a false return is also reported through the
        // wrapped callback.
        val result = audioController.setMicMute(isMute, wrappedCallback)
        if (!result) {
            wrappedCallback.onResponse(false)
        }
        PlanetKitLog.i(
            this,
            "setMicMute isMute: $isMute, callback: ${callback.hashCode()}, result $result"
        )
        return result
    }

    override fun setOnAudioRouteChangeListener(listener: OnAudioRouteChangeListener?) {
        audioRouteChangeListener = listener
    }

    override fun setOnNoVideoSourceListener(listener: OnNoVideoSourceListener?) {
        noVideoSourceListener = listener
    }

    override fun setOnReceiveAudioListener(listener: OnReceiveAudioListener?) {
        // Goes through the private apply method so the property setter toggles receive PCM events.
        applyReceiveAudioListener(listener)
    }

    override fun setOnReceiveShortDataListener(listener: OnReceiveShortDataListener?) {
        receiveShortDataListener = listener
    }

    override fun setOnSentAudioListener(listener: OnSentAudioListener?) {
        // Goes through the private apply method so the property setter toggles transmit PCM
        // events.
        applySentAudioListener(listener)
    }

    override fun setSharedContents(content: ByteArray, callback: PlanetKitRequestCallback): Boolean {
        val wrappedCallback = callback.wrapCallback("setSharedContents")
        // Same connected-state gate as setExclusivelySharedContents; the unset methods below have
        // no such check.
        if (!isConnected) {
            PlanetKitLog.e(this, "setSharedContents failed: setSharedContents can only be called in connected state.")
            wrappedCallback.onResponse(false)
            return false
        }
        val result = SessionJNI.nSetSharedContents(nativeHandle.pointer, content, wrappedCallback)
        PlanetKitLog.i(
            this,
            "setSharedContents callback: ${callback.hashCode()}, content: $content, result: $result"
        )
        return result
    }

    override fun setSpeakerOn(isSpeakerOn: Boolean) {
        audioController.setSpeakerOn(isSpeakerOn)
        PlanetKitLog.i(this, "setSpeakerOn $isSpeakerOn")
    }

    override fun setVideoSource(videoSource: VideoSource?) {
        // This overload passes true, so the new source counts as app-controlled.
        setVideoSource(videoSource, true)
    }

    override fun setVideoSource(videoSource: VideoSource?, canControlVideo: Boolean) {
        synchronized(this) {
            // The renderer gets the stored flag as the previous value and the argument as the new
            // one, and the field is updated under the same lock so clearUp reads a matching value.
            myVideoController.setVideoSource(videoSource, this.canControlVideo, canControlVideo)
            this.canControlVideo = canControlVideo
        }
        PlanetKitLog.i(this, "setVideoSource $videoSource, canControlVideo ${canControlVideo}")
    }

    override fun silentPeerAudio(isSilent: Boolean): Boolean {
        // The result is always true, whatever the controller does.
        audioController.silentPeerAudio(isSilent)
        return true
    }

    override fun unsetExclusivelySharedContents(callback: PlanetKitRequestCallback): Boolean {
        val wrappedCallback = callback.wrapCallback("unsetExclusivelySharedContents")
        val result = SessionJNI.nUnsetExclusivelySharedContents(nativeHandle.pointer, wrappedCallback)
        PlanetKitLog.i(
            this,
            "unsetExclusivelySharedContents callback: ${callback.hashCode()}, result: $result"
        )
        return result
    }

    override fun unsetSharedContents(callback: PlanetKitRequestCallback): Boolean {
        val wrappedCallback = callback.wrapCallback("unsetSharedContents")
        val result = SessionJNI.nUnsetSharedContents(nativeHandle.pointer, wrappedCallback)
        PlanetKitLog.i(
            this,
            "unsetSharedContents callback: ${callback.hashCode()}, result: $result"
        )
        return result
    }

    /**
     * Network changes are received but not acted on here.
     */
    override fun onAccessNetworkChanged(accessNetwork: AccessNetwork?) {}
}
