/*
 * Declares the contract for a live media session: local microphone, speaker and audio routing,
 * audio sink and source, local video views, video pause and enable, shared contents, short data,
 * peer mute requests and side data streams keyed by stream id. Request methods return a Boolean,
 * and most of them accept an optional userData value that is handed back through a
 * PlanetKitRequestCallback. Deprecated members stay declared with ReplaceWith targets. Those at
 * ERROR level fail to compile when referenced from Kotlin, while the others only warn.
 */
package com.linecorp.planetkit.session

import audio.AudioSwitch

import com.linecorp.planetkit.session.OnAudioRouteChangeListener
import com.linecorp.planetkit.session.OnNoVideoSourceListener

import com.linecorp.planetkit.session.data.ReceiveDataSessionListener
import com.linecorp.planetkit.session.data.PlanetKitReceiveDataSession
import com.linecorp.planetkit.session.data.SendDataSessionListener
import com.linecorp.planetkit.session.data.PlanetKitSendDataSession

import androidx.annotation.IntRange
import androidx.annotation.Keep

import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitStatistics
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.audio.AudioSink
import com.linecorp.planetkit.audio.AudioSource
import com.linecorp.planetkit.audio.PlanetKitAudioRoute
import com.linecorp.planetkit.audio.PlanetKitSendVoiceProcessor
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import com.linecorp.planetkit.video.VideoSource

/**
 * Keep stops code shrinkers from removing or renaming this interface, so outside callers and
 * implementations see stable names.
 */
@Keep
interface PlanetKitSession {
    @Deprecated(
        "sid is renamed to instanceId",
        replaceWith = ReplaceWith("instanceId"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Referencing sid from Kotlin is a compile error; instanceId, declared next, is its renamed
     * form.
     */
    val sid: Int

    val instanceId: Int
    val me: PlanetKitUser

    @Deprecated(
        "As of 3.5, replace with isPeerAudioSilenced",
        replaceWith = ReplaceWith("isPeerAudioSilenced")
    )
    /**
     * Deprecated at the default WARNING level, so existing reads still compile; its replacement
     * isPeerAudioSilenced is itself deprecated in favor of isAllPeersAudioPlayoutSilenced.
     */
    val isPeerAudioSilent: Boolean

    @Deprecated(
        "As of 3.6, replace with silenceAllPeersAudioPlayout(isSilence)",
        replaceWith = ReplaceWith("silenceAllPeersAudioPlayout(isSilence)")
    )
    /**
     * A one-argument call such as silencePeerAudio(true) resolves to this overload rather than the
     * next one, because Kotlin prefers the candidate that needs no default arguments.
     */
    fun silencePeerAudio(isSilence: Boolean): Boolean

    @Deprecated(
        "As of 3.6, replace with silenceAllPeersAudioPlayout(isSilence, callback)",
        replaceWith = ReplaceWith("silenceAllPeersAudioPlayout(isSilence, callback)")
    )
    /**
     * userData and callback default to null, and the ReplaceWith keeps the same argument order for
     * silenceAllPeersAudioPlayout.
     */
    fun silencePeerAudio(isSilence: Boolean, userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    @Deprecated(
        "As of 3.6, replace with silenceAllPeersAudioPlayout(isSilent)",
        replaceWith = ReplaceWith("silenceAllPeersAudioPlayout(isSilent)")
    )
    /**
     * Same replacement as silencePeerAudio, differing only in the parameter name isSilent.
     */
    fun silentPeerAudio(isSilent: Boolean): Boolean

    /**
     * The non-deprecated way to silence or restore playout of every peer's audio; the three
     * deprecated methods above all point here.
     */
    fun silenceAllPeersAudioPlayout(isSilence: Boolean, userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    @Deprecated(
        "As of 3.6, replace with isAllPeersAudioPlayoutSilenced",
        replaceWith = ReplaceWith("isAllPeersAudioPlayoutSilenced")
    )
    val isPeerAudioSilenced: Boolean

    val isAllPeersAudioPlayoutSilenced: Boolean

    fun setSpeakerOn(isSpeakerOn: Boolean)
    val isSpeakerOn: Boolean
    fun setAudioSink(audioSink: AudioSink?)

    fun setAudioSource(audioSource: AudioSource?)

    fun addMyVideoView(view: PlanetKitVideoView)
    fun removeMyVideoView(view: PlanetKitVideoView)

    @Deprecated(
        "As of 4.4, No more uses",
        replaceWith = ReplaceWith("None"),
        level = DeprecationLevel.ERROR)
    /**
     * At ERROR level: setVideoSource(source) resolves to the single-parameter overload below,
     * while naming canControlVideo picks this one and fails to compile.
     */
    fun setVideoSource(videoSource: VideoSource?, canControlVideo: Boolean = true)
    fun setVideoSource(videoSource: VideoSource?)
    val myVideoStatus: PlanetKitVideoStatus

    /**
     * Like the other request methods, it takes an optional userData that comes back through
     * callback; isMicMuted is the matching read-only property.
     */
    fun setMicMute(isMute: Boolean, userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean
    val isMicMuted: Boolean

    /**
     * Start and stop are separate requests, each with its own optional callback.
     */
    fun startAECReferenceData(userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean
    fun stopAECReferenceData(userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    val monitorString: String
    val statistics: PlanetKitStatistics?

    fun setOnSentAudioListener(listener: OnSentAudioListener?)
    fun setOnReceiveAudioListener(listener: OnReceiveAudioListener?)
    fun setOnNoVideoSourceListener(listener: OnNoVideoSourceListener?)

    fun setOnAudioRouteChangeListener(listener: OnAudioRouteChangeListener?)
    val audioSwitch: AudioSwitch

    val audioRoute: PlanetKitAudioRoute

    /**
     * Sets the shared contents exclusively.
     */
    fun setExclusivelySharedContents(content: ByteArray, userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Clears the exclusively shared contents.
     */
    fun unsetExclusivelySharedContents(userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Sets the shared contents.
     */
    fun setSharedContents(content: ByteArray, userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Clears the shared contents.
     */
    fun unsetSharedContents(userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Media type of the session.
     */
    val mediaType: PlanetKitMediaType

    /**
     * Sends short data of the given type.
     *
     * @param userData UserData to return in a callback
     * @param callback PlanetKitRequestCallback
     */
    fun sendShortData(type: String, shortData: ByteArray, userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * A two-argument call resolves here rather than to the overload above, since it needs no
     * defaults; use the longer form to get a callback.
     */
    fun sendShortData(type: String, shortData: ByteArray): Boolean

    /**
     * Requests the peer to mute or unmute.
     */
    fun requestPeerMute(isMute: Boolean, userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    fun requestPeerMute(isMute: Boolean): Boolean

    /**
     * The paused state of video.
     *
     * @return the paused state of video
     */
    @Deprecated(
        "No more uses",
        replaceWith = ReplaceWith("PlanetKitSession.videoSendStatus"),
        level = DeprecationLevel.ERROR)
    /**
     * Cannot be referenced from Kotlin source at ERROR level.
     */
    val isVideoPaused: Boolean

    /**
     * Resumes the paused video.
     */
    fun resumeMyVideo(userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Pauses ongoing video.
     *
     * @param reason reason to pause the video
     */
    fun pauseMyVideo(reason: PlanetKitVideoPauseReason, userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Enables video.
     */
    fun enableVideo(userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * Disables video.
     */
    fun disableVideo(reason: PlanetKitMediaDisableReason = PlanetKitMediaDisableReason.USER, userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    /**
     * A first positional argument of type PlanetKitMediaDisableReason selects the overload above,
     * whose reason defaults to USER; this one has no reason parameter.
     */
    fun disableVideo(userData: Any? = null, callback: PlanetKitRequestCallback? = null): Boolean

    val isSendVideoHwCodecEnabled: Boolean

    /**
     * Duration of the session.
     */
    val duration: Int

    val enableStatistics: Boolean

    /**
     * - make PlanetKitSendDataSession with streamId and PlanetKitDataSessionType
     */
    fun makeSendDataSession(@IntRange(from = 100, to = 1000) streamId: Int, type: PlanetKitDataSessionType, listener: SendDataSessionListener)

    /**
     * - make PlanetKitReceiveDataSession with streamId
     */
    fun makeReceiveDataSession(@IntRange(from = 100, to = 1000) streamId: Int, listener: ReceiveDataSessionListener)

    /**
     * - get PlanetKitSendDataSession with streamId, or null.
     */
    fun getSendDataSession(@IntRange(from = 100, to = 1000) streamId: Int): PlanetKitSendDataSession?

    /**
     * - get PlanetKitReceiveDataSession with streamId, or null.
     */
    fun getReceiveDataSession(@IntRange(from = 100, to = 1000) streamId: Int): PlanetKitReceiveDataSession?

    /**
     * - Marks the receive data stream of streamId as unsupported.
     */
    fun unsupportedReceiveDataSession(streamId: Int): Boolean

    @Deprecated(
        "As of 2.11.4, replace with addMyVideoView()",
        replaceWith = ReplaceWith("addMyVideoView(view)"),
        level = DeprecationLevel.ERROR)
    /**
     * Has a body that returns at once, so implementations need not override it; ERROR level keeps
     * Kotlin calls from compiling, with addMyVideoView as the replacement.
     */
    fun attachMyView(view: PlanetKitVideoView) { return }

    @Deprecated(
        "As of 2.11.4, replace with removeMyVideoView()",
        replaceWith = ReplaceWith("removeMyVideoView(view)"),
        level = DeprecationLevel.ERROR)
    /**
     * Same empty default as attachMyView; removeMyVideoView replaces it.
     */
    fun detachMyView(view: PlanetKitVideoView) { return }

    /**
     * The PlanetKitSendVoiceProcessor of the session.
     */
    val sendVoiceProcessor: PlanetKitSendVoiceProcessor
}
