/*
 * Wraps a native session object and connects it to local audio and video plumbing. Construction
 * runs in declaration order: two VideoStreams are built, the native instance is created with both
 * stream addresses, then the camera and screen-share video controllers and the audio controller
 * are set up, and the init block attaches the default mic and speaker. Most request methods wrap
 * the caller's callback with result logging, forward to SessionJNI using nativeInstance.address,
 * and return the native boolean. Native events arrive as integer codes, are mapped to enums and
 * posted to the session manager. Video-view changes and clearUp share the lock on this.
 */
package com.linecorp.planetkit.internal.session

import androidx.annotation.Keep
import androidx.annotation.MainThread
import audio.AudioSwitch
import com.linecorp.planetkit.session.OnAudioRouteChangeListener
import com.linecorp.planetkit.session.OnNoVideoSourceListener
import com.linecorp.planetkit.CallEventListener
import com.linecorp.planetkit.CommonSendMediaNoSrcEvent
import com.linecorp.planetkit.Event
import com.linecorp.planetkit.NativeEvent
import com.linecorp.planetkit.NativeInstanceProvider
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitInternalRequestCallback
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitResponseParam
import com.linecorp.planetkit.PlanetKitVideoCapability
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.SubgroupEvent
import com.linecorp.planetkit.VideoEvent
import com.linecorp.planetkit.PeerInfo
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.PlanetKitService
import com.linecorp.planetkit.VideoStream
import com.linecorp.planetkit.VideoController
import com.linecorp.planetkit.AudioController
import com.linecorp.planetkit.wrapRequestCallback
import com.linecorp.planetkit.audio.AudioSink
import com.linecorp.planetkit.audio.AudioSource
import com.linecorp.planetkit.audio.DefaultMicAudioSource
import com.linecorp.planetkit.audio.DefaultSpeakerAudioSink
import com.linecorp.planetkit.audio.PlanetKitAudioRoute
import com.linecorp.planetkit.audio.PlanetKitSendVoiceProcessor
import com.linecorp.planetkit.internal.device.AccessNetwork
import com.linecorp.planetkit.internal.jni.SessionJNI
import com.linecorp.planetkit.session.OnReceiveAudioListener
import com.linecorp.planetkit.session.OnSentAudioListener
import com.linecorp.planetkit.session.PlanetKitMediaDisableReason
import com.linecorp.planetkit.session.PlanetKitMonitorInfo
import com.linecorp.planetkit.session.PlanetKitSession
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.video.DefaultCameraVideoSource
import com.linecorp.planetkit.video.VideoSource
import java.util.concurrent.TimeUnit

abstract class InternalSession(
    override val me: PlanetKitUser,
    override var mediaType: PlanetKitMediaType,
    @Keep
    private val myVideoSendCapability: PlanetKitVideoCapability,
    val featureEnabled: Boolean,
    @Keep
    private val myScreenShareSendCapability: PlanetKitVideoCapability,
    @Keep
    private val maxSendLinkBandwidth: Int,
    @Keep
    private val maxReceiveBandwidth: Int
) : NativeInstanceProvider, CallEventListener, PlanetKitSession {

    /**
     * A value of 0 means "not started". onPeerEvent and updateDurationSeconds both test for 0
     * before subtracting it from System.nanoTime(), so subclasses must set it from
     * System.nanoTime() for the arithmetic to hold.
     */
    protected var startTimeNanos: Long = 0L
    /**
     * Written only by updateDurationSeconds here. onPeerEvent trusts this cached value while the
     * session is active, so a stale value feeds straight into the end-session decision.
     */
    var durationSeconds: Int = 0
    protected var sendVideoHwCodec = false
    var noVideoSourceListener: OnNoVideoSourceListener? = null
    var audioRouteListener: OnAudioRouteChangeListener? = null

    /**
     * The next four fields are snapshots taken at construction. isVideo does not follow later
     * changes to the mutable mediaType.
     */
    @Keep
    private val myId = me.userId
    @Keep
    private val myServiceId = me.serviceId
    @Keep
    private val myCountryCode = me.countryCode
    @Keep
    private val isVideo = mediaType.isVideo()
    /**
     * hashCode() is computed once, on first use, and reused. The same value keys posted events and
     * the removeSession call in clearUp.
     */
    private val instanceIdLazy = lazy { hashCode() }

    /**
     * Both streams must be declared before nativeSession, because Kotlin runs property
     * initializers top to bottom and nativeSession reads their native addresses.
     */
    @Keep
    val videoStream = VideoStream(true)
    @Keep
    private val screenShareStream = VideoStream(true)

    /**
     * The !! throws if the service has not been loaded yet, so no session can be built before
     * that. `this` is handed to the native side while the object is still being constructed.
     */
    val nativeSession: NativeInstance = PlanetKitService.instance.loaded!!.stateSnapshot
        .createNativeInstance(javaClass, this, videoStream.nativeInstance.address, screenShareStream.nativeInstance.address)

    /**
     * Starts out bound to the camera stream with the shared default camera source; setVideoSource
     * later replaces that source under the session lock.
     */
    internal val myVideoViews = VideoController(PlanetKit.applicationContext).apply {
        setVideoStream(videoStream)
        setVideoSource(DefaultCameraVideoSource.getOrCreateInstance())
    }
    /**
     * Only the stream is bound here; no source is attached by default.
     */
    internal val screenShareViews = VideoController(PlanetKit.applicationContext).apply { setVideoStream(screenShareStream) }
    private val audioController = AudioController(PlanetKit.audioManager)
    override var audioSwitch = AudioSwitch(PlanetKit.audioManager)

    override val instanceId: Int
        get() = instanceIdLazy.value

    /**
     * Read from the controller each time, so it follows route changes without caching.
     */
    override val audioRoute: PlanetKitAudioRoute
        get() = audioController.route

    /**
     * While audioController is started this reports the actual speaker route. Otherwise it reports
     * whether the media type is video, not the device state.
     */
    override val isSpeakerOn: Boolean
        get() = if (audioController.started) audioController.isSpeakerRoute else mediaType.isVideo()
    override val isSendVideoHwCodecEnabled: Boolean
        get() = sendVideoHwCodec
    /**
     * Assigned in the init block so that the processor is created only on the first read of
     * sendVoiceProcessor, with the native address current at that time.
     */
    private val sendVoiceProcessorLazy: Lazy<PlanetKitSendVoiceProcessor>
    override val sendVoiceProcessor: PlanetKitSendVoiceProcessor
        get() = sendVoiceProcessorLazy.value

    abstract val monitorInfo: PlanetKitMonitorInfo
    override val monitorString: String
        get() = monitorInfo.monitorString

    abstract val isConnected: Boolean

    abstract val isSessionActive: Boolean
    override val isVideoPaused: Boolean
        get() = false
    abstract fun endSession()

    override val sid: Int
        get() = 0
    /**
     * Every read makes a native call and a log line, so it is not a cheap field access.
     */
    override val isAllPeersAudioPlayoutSilenced: Boolean
        get() = SessionJNI.nIsAllPeersAudioPlayoutSilenced(nativeInstance.address).also {
            PlanetKitLogger.verboseInternal("InternalSession", this, "isAllPeersAudioPlayoutSilenced result: $it")
        }
    /**
     * Both deprecated-style names chain down to the same native query.
     */
    override val isPeerAudioSilenced: Boolean
        get() = isAllPeersAudioPlayoutSilenced
    override val isPeerAudioSilent: Boolean
        get() = isPeerAudioSilenced
    override val isMicMuted: Boolean
        get() = SessionJNI.nGetMicMute(nativeInstance.address).also {
            PlanetKitLogger.verboseInternal("InternalSession", this, "isMicMuted result: $it")
        }

    /**
     * Runs after every property initializer above it, so audioController already exists. At this
     * point no source is set yet, so setAudioSource sees no previous state and leaves the mic
     * unstarted.
     */
    init {
        val mic = DefaultMicAudioSource.getOrCreate()
        val speaker = DefaultSpeakerAudioSink.getOrCreate()
        setAudioSource(mic)
        setAudioSink(speaker)
        sendVoiceProcessorLazy = lazy {
            PlanetKitSendVoiceProcessor(nativeInstance.address)
        }
    }

    /**
     * The callback is wrapped before the state check. When not connected, the method returns false
     * and the native call is never made.
     */
    override fun setExclusivelySharedContents(content: ByteArray, userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        val onRequestCallback = wrapRequestCallback(callback, "setExclusivelySharedContents") {
            if ((it as PlanetKitResponseParam).isSuccessful) {
                PlanetKitLogger.verboseInternal("InternalSession", this, "Successful")
            } else {
                PlanetKitLogger.errorInternal("InternalSession", this, "Failed")
            }
        }

        if (!isConnected) {
            PlanetKitLogger.warnInternal("InternalSession", this, "failed: can only be called in connected state.")
            return false
        }

        // Interpolating a ByteArray logs its object identity, not its bytes.
        PlanetKitLogger.infoInternal("InternalSession", this, "callback: ${callback?.hashCode()}, content: $content")
        val ret = SessionJNI.nSetExclusivelySharedContents(nativeInstance.address, content,
            PlanetKitInternalRequestCallback(onRequestCallback, userData))
        if (!ret) {
            PlanetKitLogger.errorInternal("InternalSession", this, "PLANETKIT INTERNAL ERROR")
        }
        return ret
    }

    /**
     * Unlike the set variant, this does not check isConnected and always reaches the native call.
     */
    override fun unsetExclusivelySharedContents(userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        val onRequestCallback = wrapRequestCallback(callback, "unsetExclusivelySharedContents") {
            if ((it as PlanetKitResponseParam).isSuccessful) {
                PlanetKitLogger.verboseInternal("InternalSession", this, "Successful")
            } else {
                PlanetKitLogger.errorInternal("InternalSession", this, "Failed")
            }
        }

        PlanetKitLogger.infoInternal("InternalSession", this, "callback: ${callback?.hashCode()}")
        val ret = SessionJNI.nUnsetExclusivelySharedContents(nativeInstance.address,
            PlanetKitInternalRequestCallback(onRequestCallback, userData))
        if (!ret) {
            PlanetKitLogger.errorInternal("InternalSession", this, "PLANETKIT INTERNAL ERROR")
        }
        return ret
    }

    override fun setSharedContents(content: ByteArray, userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        val onRequestCallback = wrapRequestCallback(callback, "setSharedContents") {
            if ((it as PlanetKitResponseParam).isSuccessful) {
                PlanetKitLogger.verboseInternal("InternalSession", this, "Successful")
            } else {
                PlanetKitLogger.errorInternal("InternalSession", this, "Failed")
            }
        }

        if (!isConnected) {
            PlanetKitLogger.warnInternal("InternalSession", this, "failed: can only be called in connected state.")
            return false
        }

        PlanetKitLogger.infoInternal("InternalSession", this, "setSharedContents callback: ${callback?.hashCode()}, content: $content")
        val ret = SessionJNI.nSetSharedContents(nativeInstance.address, content,
            PlanetKitInternalRequestCallback(onRequestCallback, userData))
        if (!ret) {
            PlanetKitLogger.errorInternal("InternalSession", this, "PLANETKIT INTERNAL ERROR")
        }
        return ret
    }

    override fun unsetSharedContents(userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        val onRequestCallback = wrapRequestCallback(callback, "unsetSharedContents") {
            if ((it as PlanetKitResponseParam).isSuccessful) {
                PlanetKitLogger.verboseInternal("InternalSession", this, "Successful")
            } else {
                PlanetKitLogger.errorInternal("InternalSession", this, "Failed")
            }
        }

        PlanetKitLogger.infoInternal("InternalSession", this, "unsetSharedContents callback: ${callback?.hashCode()}")
        val ret = SessionJNI.nUnsetSharedContents(nativeInstance.address,
            PlanetKitInternalRequestCallback(onRequestCallback, userData))
        if (!ret) {
            PlanetKitLogger.errorInternal("InternalSession", this, "PLANETKIT INTERNAL ERROR")
        }
        return ret
    }

    /**
     * Delegates to the three-argument overload with a null third argument.
     */
    override fun sendShortData(type: String, shortData: ByteArray): Boolean {
        return sendShortData(type, shortData, null)
    }

    override fun requestPeerMute(isMute: Boolean): Boolean {
        return requestPeerMute(isMute, null)
    }

    /**
     * Finds the enum by a linear scan of PeerInfo values. Posting goes through the session manager
     * instead of calling onPeerEvent directly.
     */
    fun postEvent(type: Int, event: Event?) {
        // Codes with no matching PeerInfo are dropped without dispatching anything.
        val eventType = PeerInfo.values().find { it.code == type } ?: return
        PlanetKit.sessionManager.postPeerEvent(NativeEvent(instanceId, eventType, event))
    }

    /**
     * Uses the same lookup pattern as postEvent, but over SubgroupEvent, and wraps the result as a
     * VideoEvent for the video-source channel.
     */
    fun postMediaRequest(type: Int, event: Event?) {
        val eventType = SubgroupEvent.values().find { it.code == type } ?: return
        PlanetKit.sessionManager.postVideoSourceEvent(VideoEvent(instanceId, eventType, event))
    }

    @MainThread
    override fun onPeerEvent(type: PeerInfo?, event: Event?) {
        // Only COMMON_SEND_MEDIA_NO_SRC is handled. Every other type, including null, does
        // nothing.
        when (type) {
            PeerInfo.COMMON_SEND_MEDIA_NO_SRC -> {
                if (event is CommonSendMediaNoSrcEvent) {
                    PlanetKitLogger.verboseInternal("InternalSession", this, "COMMON_SEND_MEDIA_NO_SRC param: $event")
                    if (event.mediaTypeEnum == PlanetKitMediaType.AUDIO) {
                        // While the session is active, the cached durationSeconds is used.
                        // Otherwise the duration is computed fresh; for example, a gap of 45.7e9
                        // ns truncates to 45 seconds. A start time of 0 gives 0.
                        val duration = if (startTimeNanos > 0L) {
                            if (isSessionActive) {
                                durationSeconds
                            } else {
                                val now = System.nanoTime()
                                TimeUnit.SECONDS.convert(now - startTimeNanos, TimeUnit.NANOSECONDS).toInt()
                            }
                        } else {
                            0
                        }
                        // The attributes store held by the controller's owner lists the audio
                        // attribute sets to try, and index marks the one in use.
                        val store = audioController.owner.attributesStore
                        val size = store.attributes.size
                        // The session ends when there is only one attribute, the last one is
                        // already in use, the duration is 0 or less (which includes never
                        // started), or it has reached 30000. For example, with size 3, index 0 and
                        // duration 12, it retries; with index 2, it ends.
                        val shouldEndSession = size == 1 || store.index >= size - 1 || duration <= 0 || duration >= 30000
                        if (shouldEndSession) {
                            PlanetKitLogger.infoInternal("InternalSession", this, "Ending session due to No audio TxSrc")
                            endSession()
                        } else {
                            // Move on to the next audio attribute; report the default one as failed when leaving it
                            val failedListener = store.failedListener
                            // The default-failure callback fires only when leaving index 0, and
                            // only when customJson is set; later steps stay silent.
                            if (failedListener != null && store.customJson != null && store.index == 0) {
                                failedListener.onAudioDefaultAttributeFailed()
                            }
                            // The index is advanced before the handler message and the reopen
                            // calls run.
                            store.index++
                            audioController.owner.deviceHandler.sendEmptyMessage(1014)
                            (audioController.audioSource as? DefaultMicAudioSource)?.run {
                                reopen()
                            }
                            (audioController.audioSink as? DefaultSpeakerAudioSink)?.run {
                                reopen()
                            }
                            PlanetKitLogger.infoInternal("InternalSession", this, "Reopening audio device")
                        }
                    } else {
                        // The listener is read again inside the posted runnable, so clearing it
                        // before the runnable runs means no call.
                        if (noVideoSourceListener != null) {
                            PlanetKit.mainHandler.post {
                                noVideoSourceListener?.onNoVideoSource(this@InternalSession)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onAccessNetworkChanged(accessNetwork: AccessNetwork) {
        // Nothing
    }
    /**
     * The native route is pushed only when the default speaker sink is in use. The app listener is
     * always notified, posted on the main handler.
     */
    override fun onAudioRouteChanged(audioRoute: PlanetKitAudioRoute) {
        PlanetKitLogger.verboseInternal("InternalSession", this, "audioRoute=($audioRoute)")

        if (audioController.isDefaultSpeaker) {
            SessionJNI.nSetAudioRoute(nativeSession.address, audioRoute.nRepresentation, audioController.hasExternalDevice())
        }

        PlanetKit.mainHandler.post {
            audioRouteListener?.run {
                onAudioRouteChanged(audioRoute)
            }
        }
    }

    /**
     * Example: start 1_000_000_000 and now 3_999_999_999 give 2 seconds, because the conversion
     * truncates. A start of 0 gives 0.
     */
    fun updateDurationSeconds() {
        val now = System.nanoTime()
        val start = startTimeNanos
        durationSeconds = if (start == 0L) 0 else TimeUnit.SECONDS.convert(now - start, TimeUnit.NANOSECONDS).toInt()
    }

    @Keep
    protected var accessToken: String? = null

    @Keep
    protected var apiKey: String? = null

    fun getAudioController(): AudioController {
        return audioController
    }

    /**
     * Shares the lock on this with clearUp, setVideoSource and pause/resume, so view edits do not
     * interleave with a release.
     */
    override fun addMyVideoView(view: PlanetKitVideoView) {
        synchronized(this) {
            myVideoViews.addTxOutput(view)
        }
        PlanetKitLogger.verboseInternal("InternalSession", this, "addMyVideoView=(${view.hashCode()})")
    }

    override fun removeMyVideoView(view: PlanetKitVideoView) {
        synchronized(this) {
            myVideoViews.removeTxOutput(view)
        }
        PlanetKitLogger.verboseInternal("InternalSession", this, "removeMyVideoView=(${view.hashCode()})")
    }

    override fun setSpeakerOn(on: Boolean) {
        audioController.owner.setSpeakerMode(on)
        PlanetKitLogger.verboseInternal("InternalSession", this, "setSpeakerOn $on")
    }

    /**
     * Releases the audio controller, then detaches and releases both video controllers under the
     * session lock, and only after that unregisters by instanceId.
     */
    fun clearUp() {
        synchronized(this) {
            audioController.release()
            with (myVideoViews) {
                detachSource()
                release()
            }
            with (screenShareViews) {
                detachSource()
                release()
            }
        }
        PlanetKit.removeSession(instanceId)
        PlanetKitLogger.infoInternal("InternalSession", this, "clearUp completed")
    }

    /**
     * Passing the current source again returns at once, with no native call and no route push.
     */
    override fun setAudioSource(source: AudioSource?) {
        PlanetKitLogger.verboseInternal("InternalSession", this, "audioSource=($source)")
        val current = audioController.audioSource
        if (source === current) return
        // The new source inherits the old one's state. STARTED starts it; STOPPED starts and then
        // stops it so it ends up stopped; IDLED or any other state leaves it untouched. The old
        // source is released before the swap.
        val state: AudioSource.State
        if (current != null) {
            state = current.state
            current.release()
        } else {
            state = AudioSource.State.IDLED
        }
        audioController.audioSource = source
        if (source != null) {
            when (state) {
                AudioSource.State.STARTED -> source.start()
                AudioSource.State.STOPPED -> {
                    source.start()
                    source.stop()
                }
                else -> {}
            }
        }
        // A null source reaches the native side as address 0.
        SessionJNI.nSetAudioSource(nativeInstance.address, source?.nativeInstance?.address ?: 0L)
        // The route is pushed again after every source change, using the owner's route, not
        // audioController.route.
        if (!SessionJNI.nSetAudioRoute(nativeSession.address, audioController.owner.audioRoute.nRepresentation, audioController.hasExternalDevice())) {
            PlanetKitLogger.warnInternal("InternalSession", this, "DISCARDME: failed setAudioRoute in setAudioSource with ${audioController.owner.audioRoute}")
        } else {
            PlanetKitLogger.infoInternal("InternalSession", this, "DISCARDME: succeed setAudioRoute in setAudioSource with ${audioController.owner.audioRoute}")
        }
    }

    /**
     * Replaces the camera controller's source under the session lock; the stream binding stays as
     * it was.
     */
    override fun setVideoSource(source: VideoSource?) {
        synchronized(this) {
            myVideoViews.setVideoSource(source)
        }
        PlanetKitLogger.verboseInternal("InternalSession", this, "videoSource=($source)")
    }

    @Deprecated(message = "As of 4.4, No more uses",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith(expression = "None")
    )
    /**
     * Kept only to satisfy the interface; the body does nothing, and the ERROR level stops Kotlin
     * callers from compiling against it.
     */
    override fun setVideoSource(source: VideoSource?, useHwCodec: Boolean) {}

    /**
     * When the controller rejects the sink, the method returns before any native update or route
     * push.
     */
    override fun setAudioSink(sink: AudioSink?) {
        PlanetKitLogger.verboseInternal("InternalSession", this, "audioSink=($sink)")
        if (!audioController.setAudioSink(sink)) {
            return
        }
        SessionJNI.nSetAudioSink(nativeInstance.address, sink?.nativeInstance?.address ?: 0L)
        // With the default speaker, the controller's current route is sent; for any other sink,
        // UNDEFINED is sent. Both branches pass the external-device flag.
        val route: PlanetKitAudioRoute
        val result =
            if (audioController.isDefaultSpeaker) {
                route = audioController.route
                SessionJNI.nSetAudioRoute(nativeSession.address, route.nRepresentation, audioController.hasExternalDevice())
            } else {
                route = PlanetKitAudioRoute.UNDEFINED
                SessionJNI.nSetAudioRoute(nativeSession.address, route.nRepresentation, audioController.hasExternalDevice())
            }

        if (!result) {
            PlanetKitLogger.warnInternal("InternalSession", this, "DISCARDME: failed setAudioRoute in setAudioSink with $route")
        } else {
            PlanetKitLogger.infoInternal("InternalSession", this, "DISCARDME: succeed setAudioRoute in setAudioSink with $route")
        }
    }

    @JvmOverloads
    override fun setMicMute(isMute: Boolean, userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        val onRequestCallback = wrapRequestCallback(callback, "setMicMute") {
            if ((it as PlanetKitResponseParam).isSuccessful) {
                PlanetKitLogger.verboseInternal("InternalSession", this, "Successful")
            } else {
                PlanetKitLogger.errorInternal("InternalSession", this, "Failed")
            }
        }

        PlanetKitLogger.verboseInternal("InternalSession", this, "callback: ${callback?.hashCode()}, isMute: $isMute")
        // The native result is returned as is; false is also logged as an internal error.
        val ret = SessionJNI.nSetMicMute(nativeInstance.address, isMute, PlanetKitInternalRequestCallback(onRequestCallback, userData))
        if (!ret) {
            PlanetKitLogger.errorInternal("InternalSession", this, "PLANETKIT INTERNAL ERROR")
        }
        return ret
    }

    @JvmOverloads
    override fun silenceAllPeersAudioPlayout(isSilent: Boolean, userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        val onRequestCallback = wrapRequestCallback(callback, "silenceAllPeersAudioPlayout") {
            if ((it as PlanetKitResponseParam).isSuccessful) {
                PlanetKitLogger.verboseInternal("InternalSession", this, "Successful")
            } else {
                PlanetKitLogger.errorInternal("InternalSession", this, "Failed")
            }
        }

        PlanetKitLogger.verboseInternal("InternalSession", this, "callback: ${callback?.hashCode()}, isSilent: $isSilent")
        return SessionJNI.nSilenceAllPeersAudioPlayout(nativeInstance.address, isSilent, PlanetKitInternalRequestCallback(onRequestCallback, userData))
    }

    @Deprecated("As of 3.6, replace with silenceAllPeersAudioPlayout(isSilence)",
        replaceWith = ReplaceWith(expression = "silenceAllPeersAudioPlayout(isSilence)")
    )
    /**
     * Deprecated alias that forwards with a null third argument, like silentPeerAudio below.
     */
    override fun silencePeerAudio(isSilence: Boolean): Boolean {
        return silenceAllPeersAudioPlayout(isSilence, null)
    }

    @Deprecated("As of 3.6, replace with silenceAllPeersAudioPlayout(isSilence)",
        replaceWith = ReplaceWith(expression = "silenceAllPeersAudioPlayout(isSilence)")
    )
    /**
     * Forwards userData and callback unchanged.
     */
    override fun silencePeerAudio(isSilence: Boolean, userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        return silenceAllPeersAudioPlayout(isSilence, userData, callback)
    }

    @Deprecated("As of 3.6, replace with silenceAllPeersAudioPlayout(isSilent)",
        replaceWith = ReplaceWith(expression = "silenceAllPeersAudioPlayout(isSilent)")
    )
    override fun silentPeerAudio(isSilent: Boolean): Boolean {
        return silenceAllPeersAudioPlayout(isSilent, null)
    }

    /**
     * The local camera source is paused under the session lock before the stream is asked to pause
     * sending.
     */
    @JvmOverloads
    override fun pauseMyVideo(reason: PlanetKitVideoPauseReason, userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        val onResponse: (PlanetKitResponseParam) -> Unit = response@{
            if (it.isSuccessful) {
                PlanetKitLogger.verboseInternal("InternalSession", this, "Successful")
            } else {
                PlanetKitLogger.errorInternal("InternalSession", this, "Failed")
            }
        }
        val onRequestCallback = wrapRequestCallback(callback, "pauseMyVideo", onResponse)
        PlanetKitLogger.infoInternal("InternalSession", this, "reason: $reason callback: ${callback?.hashCode()}")
        // pause
        synchronized(this) {
            myVideoViews.pauseSource()
        }
        val ret = videoStream.pauseVideoSend(reason, userData, onRequestCallback)
        if (!ret) {
            PlanetKitLogger.errorInternal("InternalSession", this, "PLANETKIT INTERNAL ERROR")
        }
        return ret
    }

    /**
     * Mirrors pauseMyVideo: the local source is started first, then the stream is asked to resume
     * sending.
     */
    @JvmOverloads
    override fun resumeMyVideo(userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        val onResponse: (PlanetKitResponseParam) -> Unit = response@{
            if (it.isSuccessful) {
                PlanetKitLogger.verboseInternal("InternalSession", this, "Successful")
            } else {
                PlanetKitLogger.errorInternal("InternalSession", this, "Failed")
            }
        }
        val onRequestCallback = wrapRequestCallback(callback, "resumeMyVideo", onResponse)
        PlanetKitLogger.infoInternal("InternalSession", this, "callback: ${callback?.hashCode()}")
        // resume
        synchronized(this) {
            myVideoViews.startSource()
        }
        val ret = videoStream.resumeVideoSend(userData, onRequestCallback)
        if (!ret) {
            PlanetKitLogger.errorInternal("InternalSession", this, "PLANETKIT INTERNAL ERROR")
        }
        return ret
    }

    /**
     * Fills in USER as the reason and delegates to the reason-taking overload.
     */
    @JvmOverloads
    override fun disableVideo(userData: Any?, callback: PlanetKitRequestCallback?): Boolean {
        return disableVideo(PlanetKitMediaDisableReason.USER, userData, callback)
    }

    override fun setOnNoVideoSourceListener(listener: OnNoVideoSourceListener?) {
        this.noVideoSourceListener = listener
    }

    /**
     * Applies only to the sink that is current at call time; with no sink this does nothing. A
     * null listener removes all listeners, while a non-null one is added alongside any already
     * present.
     */
    override fun setOnReceiveAudioListener(listener: OnReceiveAudioListener?) {
        audioController.audioSink?.apply {
            if (null == listener) {
                removeAllListeners()
            } else {
                addListener(listener)
            }
        }
    }

    /**
     * Same rules as the receive listener, applied to the current audio source.
     */
    override fun setOnSentAudioListener(listener: OnSentAudioListener?) {
        audioController.audioSource?.apply {
            if (null == listener) {
                removeAllListeners()
            } else {
                addListener(listener)
            }
        }
    }

    override fun setOnAudioRouteChangeListener(listener: OnAudioRouteChangeListener?) {
        this.audioRouteListener = listener
    }

}
