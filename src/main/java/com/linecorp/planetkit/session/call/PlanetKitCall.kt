@file:Suppress("DEPRECATION_ERROR")

package com.linecorp.planetkit.session.call

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitMediaType
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitResponseOnEnableVideo
import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.session.PlanetKitSession
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import com.linecorp.planetkit.video.ScreenCapturerVideoSource
import androidx.annotation.IntRange
import com.linecorp.planetkit.session.OnReceiveVideoListener

/**
 * A 1:1 or conference call.
 */
@Keep
interface PlanetKitCall : PlanetKitSession {
    /**
     * Call state as PlanetKitCallState
     * Refer to PlanetKitCallState type for available values.
     */
    val state: PlanetKitCallState

    /**
     * Peer's Id
     */
    @Deprecated(
        message = "Replace with PlanetKitUser",
        replaceWith = ReplaceWith("peer?.userId")
    )
    /**
     * Deprecated at the default warning level, so existing callers still compile with a warning;
     * new code should read the id from peer.
     */
    val peerId: String

    /**
     * Peer's ServiceId
     */
    @Deprecated(
        message = "Replace with PlanetKitUser",
        replaceWith = ReplaceWith("peer?.serviceId"),
        level = DeprecationLevel.ERROR
    )
    /**
     * ERROR level makes any Kotlin call site fail to compile, but the member stays in the
     * interface, so implementations must still provide it.
     */
    val peerServiceId: String

    /**
     * Call direction as PlanetKitCallDirection
     * Refer to  PlanetKitCallDirection values.
     */
    val direction: PlanetKitCallDirection

    /**
     * Get Volume Setting as PlanetKitAudioDescription, or null in case of invalid.
     * Refer to  PlanetKitAudioDescription
     */
    @Deprecated(
        message = "As of 5.0, changed to event driven from polling",
        replaceWith = ReplaceWith("CallListener.onPeerAudioDescriptionUpdated"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Polling is replaced by a listener callback; this property is kept only so the interface
     * shape stays the same.
     */
    val peerVolume: PlanetKitAudioDescription?

    /**
     * Is Peer User Audio Muted
     */
    val isPeerAudioMuted: Boolean

    /**
     * Is Peer User Video Paused
     */
    @Deprecated(
        message = "No more uses",
        replaceWith = ReplaceWith("PlanetKitCall.peerVideoStatus?.isPaused"),
        level = DeprecationLevel.ERROR
    )
    /**
     * The paused flag is now carried by peerVideoStatus, which is the value to read.
     */
    val isPeerVideoPaused: Boolean

    /**
     * Peer User's Object
     */
    val peer: PlanetKitUser

    /**
     * Peer's video status
     */
    val peerVideoStatus: PlanetKitVideoStatus

    /**
     * Set up the network listener, unregister by setting a null listener value
     */
    fun setNetworkListener(listener: NetworkListener?)

    /**
     *
     * End the call.(Send BYE)
     */
    fun endCall()

    /**
     * For internal use only, do not call
     * End the call with specific reason code
     */
    fun endCallWithErrorUserCode(userCode: String)

    /**
     * For internal use only, do not call
     * End the call with specific reason code
     */
    fun endCallWithNormalUserCode(userCode: String)

    /**
     * The mediaType overloads stay declared so existing implementations keep the same shape, but
     * no Kotlin caller can compile against them.
     */
    @Deprecated(
        message = "As of 5.0, mediaType param is removed",
        replaceWith = ReplaceWith("acceptCall(listener)"),
        level = DeprecationLevel.ERROR
    )
    fun acceptCall(mediaType: PlanetKitMediaType, listener: AcceptCallListener)

    @Deprecated(
        message = "As of 5.0, mediaType param is removed",
        replaceWith = ReplaceWith("acceptCall(listener, callInitData)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Referring to the ERROR-deprecated PlanetKitCallInitData here compiles only because of the
     * file-level DEPRECATION_ERROR suppression.
     */
    fun acceptCall(mediaType: PlanetKitMediaType, listener: AcceptCallListener, callInitData: PlanetKitCallInitData)

    @Deprecated(
        message = "As of 5.1, acceptCall(AcceptCallListener, PlanetKitCallStartMessage, Boolean)",
        replaceWith = ReplaceWith("acceptCall(AcceptCallListener, PlanetKitCallStartMessage, Boolean)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * The default value constructs a deprecated PlanetKitCallInitData, which the file-level
     * suppression allows; callers now pass a PlanetKitCallStartMessage and a Boolean instead.
     */
    fun acceptCall(listener: AcceptCallListener, callInitData: PlanetKitCallInitData = PlanetKitCallInitData())

    /**
     * Accept a call request. Only a callee can execute this API.
     * @param listener Callback for the result of a request
     * @param useResponderPreparation Whether to use responder preparation. False by default
     */
    fun acceptCall(
        listener: AcceptCallListener,
        useResponderPreparation: Boolean = false
    )

    /**
     * Accept a call request. Only a callee can execute this API.
     * @param listener Callback for the result of a request
     * @param callStartMessage call start message of the caller
     * @param useResponderPreparation Whether to use responder preparation. False by default
     */
    fun acceptCall(
        listener: AcceptCallListener,
        callStartMessage: PlanetKitCallStartMessage,
        useResponderPreparation: Boolean = false
    )

    /**
     * Reject a call request. Only a callee can execute this API.
     */
    fun reject()

    /**
     * Finish preparation (for use of RTP receiving socket)
     *
     * @return Result of requestFinishPreparation (success:true, fail:false)
     */
    fun finishPreparation(): Boolean

    /**
     * Call initialization data (for internal use only, do not call)
     */
    @Deprecated(
        message = "Replace with myCallStartMessage",
        replaceWith = ReplaceWith("myCallStartMessage")
    )
    /**
     * Warning-level deprecation, so this still compiles for existing callers;
     * getMyCallStartMessage() returns the replacement value.
     */
    val myCallInitData: PlanetKitCallInitData?

    /**
     * @return Call start message of the caller
     */
    fun getMyCallStartMessage(): PlanetKitCallStartMessage?

    /**
     * @return The value that was stated whether PK should do responder preparation or not (for internal use only, do not call)
     */
    fun getMyUseResponderPreparation(): Boolean

    /**
     * Peer call initialization data (for internal use only, do not call)
     */
    @Deprecated(
        message = "Replace with peerCallStartMessage",
        replaceWith = ReplaceWith("peerCallStartMessage")
    )
    /**
     * Warning-level deprecation like myCallInitData; the peer's data now comes from
     * getPeerCallStartMessage().
     */
    val peerCallInitData: PlanetKitCallInitData?

    /**
     * @return Call start message of the caller
     */
    fun getPeerCallStartMessage(): PlanetKitCallStartMessage?

    /**
     * @return Value that was stated whether a caller wants its peer to do responder preparation or not (for internal use only, do not call)
     */
    fun getPeerUseResponderPreparation(): Boolean

    /**
     * Add a PlanetKitVideoView to the call for peer's video stream
     *
     * @param view PlanetKitVideoView
     */
    fun addPeerVideoView(view: PlanetKitVideoView)

    /**
     * Remove a PlanetKitVideoView from the call
     *
     * @param view PlanetKitVideoView
     */
    fun removePeerVideoView(view: PlanetKitVideoView)

    /**
     * Attach a PlanetKitVideoView to the call for peer's video stream
     *
     * @param view PlanetKitVideoView
     */
    @Deprecated(
        "As of 2.11.4, Replace with addPeerVideoView()",
        replaceWith = ReplaceWith("addPeerVideoView(view)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * The empty default body means implementations need not override it; any call that still
     * reaches it does nothing.
     */
    fun attachPeerView(view: PlanetKitVideoView) {}

    /**
     * Detach a PlanetKitVideoView from the call
     *
     * @param view PlanetKitVideoView
     */
    @Deprecated(
        "As of 2.11.4, Replace with removePeerVideoView()",
        replaceWith = ReplaceWith("removePeerVideoView(view)"),
        level = DeprecationLevel.ERROR
    )
    /**
     * Same as attachPeerView: an empty default body, so removal is a no-op unless overridden.
     */
    fun detachPeerView(view: PlanetKitVideoView) {}

    /**
     * Set a onReceiveVideoListener to know event when video is ready.
     *
     * @param listener OnReceiveVideoListener
     */
    fun setOnReceiveVideoListener(listener: OnReceiveVideoListener?)

    /**
     * Add a PlanetKitVideoView to the call for peer's screen share stream
     *
     * @param view PlanetKitVideoView
     */
    fun addPeerScreenShareView(view: PlanetKitVideoView)

    /**
     * Remove a PlanetKitVideoView from the call
     *
     * @param view PlanetKitVideoView
     */
    fun removePeerScreenShareView(view: PlanetKitVideoView)

    /**
     * Check if data channel is supported or not
     */
    fun isDataSessionSupported(): Boolean

    /**
     * Response about Video Call Enable request
     */
    fun getResponseOnEnableVideo(): PlanetKitResponseOnEnableVideo

    /**
     * Hold the call.
     *
     * @param reason : Reason of the hold operation to be described to peer
     * @param callback : Result of a request
     * @return Return true if api call is succeeded
     */
    fun hold(
        reason: String? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * pauseRecv is the first parameter in every old overload, so these never match the current
     * hold(reason, callback) signature.
     */
    @Deprecated(
        message = "Removed parameter which is pauseRecv",
        replaceWith = ReplaceWith("hold"),
        level = DeprecationLevel.ERROR
    )
    fun hold(pauseRecv: Boolean): Boolean

    @Deprecated(
        message = "Removed parameter which is pauseRecv",
        replaceWith = ReplaceWith("hold"),
        level = DeprecationLevel.ERROR
    )
    /**
     * A call such as hold(true) fits several of these overloads through default arguments; all of
     * them are ERROR-deprecated, so it does not compile either way.
     */
    fun hold(
        pauseRecv: Boolean,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    @Deprecated(
        message = "Removed parameter which is pauseRecv",
        replaceWith = ReplaceWith("hold"),
        level = DeprecationLevel.ERROR
    )
    fun hold(
        pauseRecv: Boolean,
        reason: String? = null
    ): Boolean

    @Deprecated(
        message = "Removed parameter which is pauseRecv",
        replaceWith = ReplaceWith("hold"),
        level = DeprecationLevel.ERROR
    )
    fun hold(
        pauseRecv: Boolean,
        reason: String? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Unhold the call.
     *
     * @param userData : User data passed along with the request
     * @param callback : Result of a request
     * @return Return true if api call is succeeded
     */
    fun unHold(
        userData: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Unhold the call.
     *
     * @return Return true if api call is succeeded
     */
    fun unHold(): Boolean


    /**
     * Start screen sharing.
     *
     * @param screenCapturer : the capturer providing the screen data
     * @param userData : user data passed along with the request
     * @param callback : Result of a request
     *
     * @return Return true if api call is succeeded
     */
    fun startMyScreenShare(
        screenCapturer: ScreenCapturerVideoSource,
        userData: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Stop screen sharing.
     * @param reason : reason code of the stop, from 0 to 39
     * @param userData : user data passed along with the request
     * @param callback : Result of a request
     *
     * @return Return true if api call is succeeded
     */
    fun stopMyScreenShare(
        @IntRange(from = 0, to = 39) reason: Int,
        userData: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean

    /**
     * Overload of `stopMyScreenShare` without a reason code
     */
    fun stopMyScreenShare(
        userData: Any? = null,
        callback: PlanetKitRequestCallback? = null
    ): Boolean
}
