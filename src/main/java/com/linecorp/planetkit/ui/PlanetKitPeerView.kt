/*
 * Shows one remote conference peer's video and passes that peer's events on to an app listener.
 * bindPeer accepts only an InternalConference session. It creates a peer control for the peer,
 * attaches peerControlListener to it and registers it with the conference. Each event from the
 * control is posted to the main handler and forwarded only if the same user is still bound.
 * startVideoInternal attaches videoView to the conference and asks the control for the stream, and
 * stopVideoInternal asks it to stop. A peer must be bound before video can start, and clearPeer
 * undoes the binding.
 */
package com.linecorp.planetkit.ui

import androidx.annotation.ColorInt
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.linecorp.planetkit.InternalPlanetKitPeerVideoResolutionCallback
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitPeerVideoResolutionCallback
import com.linecorp.planetkit.PlanetKitResponseParam
import com.linecorp.planetkit.PlanetKitVideoResolution
import com.linecorp.planetkit.R
import com.linecorp.planetkit.createVideoResolutionCallback
import com.linecorp.planetkit.wrapVideoRequestCallback
import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.internal.session.conference.InternalConference
import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.ConferenceSubgroup
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.video.PlanetKitInternalVideoRequestCallback
import com.linecorp.planetkit.video.PlanetKitScreenShareState
import com.linecorp.planetkit.video.PlanetKitVideoRequestCallback
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import conference.ConferenceSession
import conference.PeerSetSharedContentsParam

/**
 * The layout is inflated in init, so any constructor overload gives a view whose child video view
 * is ready before the properties below are initialised.
 */
class PlanetKitPeerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /**
         * Log tag for every message from this class, including the default PeerViewListener
         * bodies.
         */
        private const val TAG = "PlanetKitPeerView"
    }

    /**
     * Every method has a default body that only writes a verbose log, so an implementation
     * overrides just the events it needs. The view calls these methods on the main handler's
     * thread.
     */
    interface PeerViewListener {
        fun onScreenShareUpdated(
            peer: PlanetKitConferencePeer,
            state: PlanetKitScreenShareState,
            subgroupName: String?
        ) {
            PlanetKitLogger.verboseInternal(TAG, this, "onScreenShareUpdated: user=(${peer.user})")
        }

        fun onDisconnected(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.verboseInternal(TAG, this, "onDisconnected: user=(${peer.user})")
        }

        fun onAudioDescriptionUpdated(
            peer: PlanetKitConferencePeer,
            audioDescription: PlanetKitAudioDescription
        ) {
            PlanetKitLogger.verboseInternal(TAG, this, "onAudioDescriptionUpdated: user=(${peer.user})")
        }

        fun onUnsubscribed(peer: PlanetKitConferencePeer, subgroupName: String?) {
            PlanetKitLogger.verboseInternal(TAG, this, "onSharedContentsSet: user=(${peer.user})")
        }

        fun onMicMuted(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.verboseInternal(TAG, this, "onMicMuted: user=(${peer.user})")
        }

        fun onMicUnMuted(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.verboseInternal(TAG, this, "onMicUnMuted: user=(${peer.user})")
        }

        fun onSubscribed(peer: PlanetKitConferencePeer, subgroup: ConferenceSubgroup) {
            PlanetKitLogger.verboseInternal(TAG, this, "onSubscribed: user=(${peer.user})")
        }

        fun onInitialized(peer: PlanetKitConferencePeer, userData: Any?) {
            PlanetKitLogger.verboseInternal(TAG, this, "onInitialized: user=(${peer.user})")
        }

        fun onSharedContentsUnSet(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.verboseInternal(TAG, this, "onSharedContentsUnSet: user=(${peer.user})")
        }

        fun onVideoUpdated(
            peer: PlanetKitConferencePeer,
            videoStatus: PlanetKitVideoStatus,
            subgroupName: String?
        ) {
            PlanetKitLogger.verboseInternal(TAG, this, "onVideoUpdated: user=(${peer.user})")
        }

        fun onRenderFirstFrame(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.verboseInternal(TAG, this, "onRenderFirstFrame: user=(${peer.user})")
        }

        fun onSharedContentsSet(
            peer: PlanetKitConferencePeer,
            param: PeerSetSharedContentsParam
        ) {
            PlanetKitLogger.verboseInternal(TAG, this, "onSharedContentsSet: user=(${peer.user})")
        }

        fun onHold(peer: PlanetKitConferencePeer, reason: String) {
            PlanetKitLogger.verboseInternal(TAG, this, "onHold: user=(${peer.user})")
        }

        fun onUnHold(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.verboseInternal(TAG, this, "onUnHold: user=(${peer.user})")
        }
    }

    /**
     * Recorded by bindPeer even when the session is not an InternalConference.
     */
    private var session: ConferenceSession? = null
    /**
     * The same object as session, cast. It is set only when that cast succeeds, and it is what
     * startVideo and clearPeer work through.
     */
    private var conference: InternalConference? = null
    /**
     * The peer that events are matched against. It is public to read but changed only by bindPeer
     * and clearPeer.
     */
    var peer: PlanetKitConferencePeer? = null
        private set
    /**
     * Created by bindPeer for the bound peer. clearPeer unregisters it, but the reference itself
     * is not reset.
     */
    private var peerControl: InternalPeerControl? = null
    /**
     * Replaced on every bindPeer call for an InternalConference, with null when the caller passes
     * none.
     */
    private var listener: PeerViewListener? = null

    /**
     * The peer is read from peerControl rather than from the peer field, so nothing reaches the
     * listener if no control has been created.
     */
    private val renderFirstFrameListener = OnRenderFirstFrameListener {
        PlanetKitLogger.debugInternal(
            TAG,
            this,
            "onFirstFrame for peer=${peer?.user}"
        )
        peerControl?.peer?.let { peer ->
            listener?.onRenderFirstFrame(peer)
        }
    }

    /**
     * Assigned in init from the inflated layout. It is the only renderer this view attaches to the
     * conference.
     */
    private val videoView: PlanetKitVideoView

    /**
     * True only after a start request's success callback. It becomes false on a stop success, on a
     * DISABLED video update, and in clearPeer.
     */
    private var videoStarted = false

    init {
        // The layout is inflated with attachToRoot true, so its children become children of this
        // LinearLayout. It must contain a PlanetKitVideoView with id video_view, or the
        // findViewById cast fails.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.planetkit_peer_view, this, true)
        videoView = findViewById(R.id.video_view)
        // Registered once for the view's lifetime. startVideoInternal re-arms the first-frame
        // detection for each new stream by calling resetFirstFrameRendered.
        videoView.setOnRenderFirstFrameListener(renderFirstFrameListener)
    }

    /**
     * Every callback logs on the thread that delivered it, then posts to the main handler. There
     * it compares the event's user with the currently bound peer's user. This drops events that
     * arrive after a rebind to another peer or after clearPeer. For example, an onMicMuted for
     * user A that is queued after bindPeer switched to user B is logged as discarded and never
     * reaches the listener.
     */
    private val peerControlListener = object : InternalPeerControl.PeerControlListener {
        override fun onScreenShareUpdated(
            peer: PlanetKitConferencePeer,
            state: PlanetKitScreenShareState,
            subgroupName: String?
        ) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onScreenShareUpdated: peer=(${peer.user}), subgroupName=($subgroupName), state=($state)")

            PlanetKit.mainHandler.post {
                // Matching is by user rather than by peer object, so an event for the same user
                // still passes even if it carries a different peer instance.
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onScreenShareUpdated(peer, state, subgroupName)
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onScreenShareUpdated different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }

        override fun onDisconnected(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onDisconnected peer=(${peer.user})")
            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    // The listener hears the disconnect while the peer is still bound, and only
                    // then does clearPeer unregister the control and remove the video view.
                    listener?.onDisconnected(peer)
                    clearPeer()
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onDisconnected different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }

        // Forwarded under the name onAudioDescriptionUpdated. Unlike the other events, a
        // mismatched peer is dropped without a warning log.
        override fun onVolumeChanged(
            peer: PlanetKitConferencePeer,
            volume: PlanetKitAudioDescription
        ) {
            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onAudioDescriptionUpdated(peer, volume)
                }
            }
        }

        // The control supplies a non-null subgroup name, and the listener's nullable parameter
        // accepts it unchanged.
        override fun onUnsubscribed(peer: PlanetKitConferencePeer, subgroupName: String) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onUnsubscribed: peer=(${peer.user}), subgroupName=($subgroupName)")
            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onUnsubscribed(peer, subgroupName)
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onUnsubscribed different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }

        override fun onMicMuted(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onMicMuted: peer=(${peer.user})")
            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onMicMuted(peer)
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onMicMuted different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }

        override fun onMicUnMuted(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onMicUnMuted: peer=(${peer.user})")
            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onMicUnMuted(peer)
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onMicUnMuted different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }

        // A subgroup update is reported to the listener as onSubscribed.
        override fun onSubgroupUpdated(peer: PlanetKitConferencePeer, subgroup: ConferenceSubgroup) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onSubscribed: peer=(${peer.user}), subgroup=($subgroup)")

            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onSubscribed(peer, subgroup)
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onSubscribed different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }

        override fun onSharedContentsUnSet(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onSharedContentsUnSet peer=(${peer.user})")
            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onSharedContentsUnSet(peer)
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onSharedContentsUnSet different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }

        override fun onVideoUpdated(
            peer: PlanetKitConferencePeer,
            videoStatus: PlanetKitVideoStatus,
            subgroupName: String?
        ) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onVideoUpdated: peer=(${peer.user}), subgroupName=$subgroupName, videoStatus=$videoStatus")

            // This reset runs at once on the delivering thread, before the post and whether or not
            // the peer still matches. So isVideoStarted can turn false before the listener hears
            // of the update.
            if (videoStatus.videoState == PlanetKitVideoStatus.VideoState.DISABLED) {
                videoStarted = false
            }
            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onVideoUpdated(peer, videoStatus, subgroupName)
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onVideoUpdated different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }

        override fun onSharedContentsSet(
            peer: PlanetKitConferencePeer,
            param: PeerSetSharedContentsParam
        ) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onSharedContentsSet peer=(${peer.user}), param=($param)")
            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onSharedContentsSet(peer, param)
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onSharedContentsSet different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }

        override fun onHold(peer: PlanetKitConferencePeer, reason: String) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onHold peer=(${peer.user})")
            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onHold(peer, reason)
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onHold different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }

        override fun onUnHold(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.debugInternal(TAG, this@PlanetKitPeerView, "onUnHold peer=(${peer.user})")
            PlanetKit.mainHandler.post {
                if (this@PlanetKitPeerView.peer?.user == peer.user) {
                    listener?.onUnHold(peer)
                } else {
                    PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "discard onUnHold different peer=(${peer.user} vs ${this@PlanetKitPeerView.peer?.user})")
                }
            }
        }
    }

    /**
     * The initial value is read from videoView. This works only because init, which assigns
     * videoView, comes earlier in the class. Kotlin runs property initialisers and init blocks in
     * textual order, so moving this above init would read an unassigned field.
     */
    var scaleType: PlanetKitViewScaleType = videoView.scaleType
        set(value) {
            // The video view is updated before the cached backing field, so the getter returns the
            // value most recently pushed down.
            videoView.scaleType = value
            field = value
        }

    /**
     * Has no backing field: reads and writes go straight to the video view.
     */
    var blurFactor: Int
        get() = videoView.blurFactor
        set(value) {
            videoView.blurFactor = value
        }

    /**
     * Unregisters the peer control and stops rendering the peer's video.
     */
    @Synchronized
    fun clearPeer() {
        // Synchronized on this view, like bindPeer. bindPeer calls this method while already
        // holding the monitor, which works because JVM monitors are reentrant.
        PlanetKitLogger.infoInternal(TAG, this, "clearPeer for peer=${peer?.user}")
        // With no bound peer this does nothing with the conference, but the flag below is still
        // reset.
        peer?.let {
            peerControl?.apply {
                // The renderer is removed from the conference before the control is unregistered.
                conference?.removePeerVideoView(videoView)
                conference?.unregisterPeerControl(this)
            }
            peer = null
        }
        videoStarted = false
    }

    /**
     * apply rendering mode.
     * @param mode render mode
     */
    fun setRenderMode(@ColorInt mode: Int) {
        // The value goes unchanged to videoView.applyBlurFactor, which is a separate call from the
        // blurFactor property setter.
        videoView.applyBlurFactor(mode)
    }

    /**
     *
     * @return starting video or not
     */
    fun isVideoStarted(): Boolean {
        // This reflects the last confirmed outcome, not the return value of startVideo. A start
        // that returns true stays false here until its asynchronous success callback runs.
        return videoStarted
    }

    /**
     * Binds the session and peer to this view.
     * @param session session
     * @param newConferencePeer conference peer
     * @return invoke successful or not.
     */
    fun setPeer(session: ConferenceSession, newConferencePeer: PlanetKitConferencePeer): Boolean {
        // Passes no listener, so for an InternalConference session any listener set by an earlier
        // bind is replaced with none.
        return bindPeer(session, newConferencePeer)
    }

    /**
     * Binds the session and peer to this view.
     * @param session session
     * @param newConferencePeer conference peer
     * @param listener peer view listener.
     * @return invoke successful or not.
     */
    fun setPeerWithListener(session: ConferenceSession, newConferencePeer: PlanetKitConferencePeer, listener: PeerViewListener?): Boolean {
        return bindPeer(session, newConferencePeer, listener)
    }

    /**
     * Returns true when the peer is already bound, or when the conference accepts the registration
     * request. Otherwise it unbinds and returns false. A true result means the request was
     * accepted; onInitialized reaches the listener only when the asynchronous result succeeds.
     */
    @Synchronized
    fun bindPeer(
        session: ConferenceSession,
        newConferencePeer: PlanetKitConferencePeer,
        listener: PeerViewListener? = null,
        userData: Any? = null
    ): Boolean {
        // Stored before the type check, so a failed bind still leaves this session recorded.
        this.session = session
        if (session is InternalConference) {
            PlanetKitLogger.infoInternal(
                TAG,
                this,
                "setPeer new(${newConferencePeer.user}) vs old(${peer?.user})")
            this.conference = session
            // The listener is replaced before the same-peer check, so rebinding the same peer with
            // a new listener switches the listener without re-registering.
            this.listener = listener

            peer.let {
                // The comparison uses equals. For an equal peer, onInitialized is called at once
                // on the caller's thread, not posted to the main handler, and the existing control
                // and video binding are kept.
                if (it != null && it == newConferencePeer) {
                    PlanetKitLogger.infoInternal(
                        TAG,
                        this,
                        "setPeer skip by same peer=${it.user}")
                    listener?.onInitialized(it, userData = userData)
                    return true
                }
            }
            // Unbinds any previous peer first, so its control is unregistered and its renderer
            // removed before the new control is created.
            clearPeer()
            peer = newConferencePeer
            // createControl may return null. The apply block is then skipped, and execution falls
            // through to the error log and the final unbind.
            peerControl = newConferencePeer.createControl()
            peerControl?.apply {
                // The listener is attached before registration, so events that follow registration
                // reach peerControlListener.
                setListener(peerControlListener)
                conference?.let {
                    // The Boolean return only says whether the request was accepted. The lambda
                    // runs later with the real result. Inside apply, `this` is the control, so
                    // `this.peer` and `hashCode` refer to the control rather than the view.
                    val result = it.registerPeerControl(this, userData) { result: PlanetKitResponseParam ->
                        if (result.isSuccessful) {
                            PlanetKit.mainHandler.post {
                                PlanetKitLogger.infoInternal(TAG, this@PlanetKitPeerView, "onInitialized with ctrl=${this.hashCode()} for peer=${this.peer.user}")
                                // This uses the listener passed to this call, not the field, so a
                                // later bindPeer that replaces the field does not redirect this
                                // notification.
                                listener?.onInitialized(this.peer, userData = userData)
                            }
                        } else {
                            PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "registerPeerControl failed for peer=${newConferencePeer.user}")
                        }
                    }
                    if (result) {
                        return true
                    } else {
                        PlanetKitLogger.warnInternal(TAG, this@PlanetKitPeerView, "registerPeerControl false for peer=${newConferencePeer.user}")
                    }
                }
            }

            // Reached when the control is null or registration was refused. The error is logged
            // only for the first case, because a refused registration leaves a non-null control.
            if (peerControl == null) {
                PlanetKitLogger.errorInternal(
                    TAG,
                    this,
                    "createControl false for peer=${newConferencePeer.user}")
            }
        }

        // Also reached when the session is not an InternalConference. On a refused registration,
        // the just-assigned peer is unbound here again.
        clearPeer()
        return false
    }

    @JvmOverloads
    fun startVideo(resolution: PlanetKitVideoResolution): Boolean {
        return startVideoInternal(resolution)
    }

    @JvmOverloads
    fun startVideoInSubgroup(resolution: PlanetKitVideoResolution, subgroupName: String?): Boolean {
        return startVideoInternal(resolution, subgroupName)
    }

    @JvmOverloads
    fun startVideoWithCallback(resolution: PlanetKitVideoResolution, subgroupName: String?, callback: PlanetKitVideoRequestCallback?): Boolean {
        return startVideoInternal(resolution, subgroupName, callback)
    }

    @JvmOverloads
    fun startVideoWithResolutionCallback(
        resolution: PlanetKitVideoResolution,
        subgroupName: String?,
        callback: PlanetKitVideoRequestCallback?,
        resolutionCallback: PlanetKitPeerVideoResolutionCallback?): Boolean {
        return startVideoInternal(resolution, subgroupName, callback, resolutionCallback)
    }

    @JvmOverloads
    fun startVideoInternal(
        resolution: PlanetKitVideoResolution,
        subgroupName: String? = null,
        callback: PlanetKitVideoRequestCallback? = null,
        resolutionCallback: PlanetKitPeerVideoResolutionCallback? = null,
        userData: Any? = null): Boolean {
            conference?.let { conference ->
                peer?.let { peer ->
                    PlanetKitLogger.infoInternal(
                        TAG,
                        this,
                        "startVideo peer=${peer.user} subgroup=$subgroupName res=$resolution, userData=$userData, callback=$callback, resolutionCallback=$resolutionCallback"
                    )
                    // The renderer is attached for the peer's user before the request is made, so
                    // frames have somewhere to go once the stream starts.
                    conference.addPeerVideoView(peer.user, videoView)
                    // Clears the first-frame state, so onRenderFirstFrame fires again for the new
                    // stream even if an earlier stream already rendered.
                    videoView.resetFirstFrameRendered()
                    // The lambda given to wrapVideoRequestCallback records the outcome in
                    // videoStarted. This is the only place that flag becomes true.
                    val callbackProxy = wrapVideoRequestCallback(callback, "startVideo") {
                        if (it.isSuccessful) {
                            videoStarted = true
                            PlanetKitLogger.debugInternal(TAG, this, "startVideo peer=${peer.user} callback Successful")
                        } else {
                            PlanetKitLogger.errorInternal(TAG, this, "startVideo peer=${peer.user} callback Failed")
                        }
                    }
                    // The view only logs the resolution result here. Any app-supplied
                    // resolutionCallback is passed into createVideoResolutionCallback alongside
                    // it.
                    val resolutionCallbackProxy = createVideoResolutionCallback(resolutionCallback) {
                        if (it.isSuccessful) {
                            PlanetKitLogger.debugInternal(TAG, this, "startVideo peer=${peer.user} receive resolution Successful")
                        } else {
                            PlanetKitLogger.errorInternal(TAG, this, "startVideo peer=${peer.user} receive resolution Failed")
                        }
                    }
                    return peerControl?.startVideo(
                        resolution,
                        subgroupName = subgroupName,
                        callback = PlanetKitInternalVideoRequestCallback(callbackProxy, userData),
                        resolutionCallback = InternalPlanetKitPeerVideoResolutionCallback(resolutionCallbackProxy, userData)
                    ) ?: false
                }

        }

        // Reached only when conference or peer is null, because the bound-peer branch always
        // returns.
        PlanetKitLogger.errorInternal(
            TAG,
            this,
            "startVideo false, peer=${peer?.user} subgroup=$subgroupName res=$resolution, userData=$userData, callback=$callback, resolutionCallback=$resolutionCallback"
        )
        return false
    }

    fun stopVideo(): Boolean {
        return stopVideoInternal()
    }

    fun stopVideoWithUserData(userData: Any?): Boolean {
        return stopVideoInternal(userData)
    }

    @JvmOverloads
    fun stopVideoInternal(userData: Any? = null, callback: PlanetKitVideoRequestCallback? = null): Boolean {
        PlanetKitLogger.infoInternal(TAG, this, "stopVideo peer=${peer?.user} userData=$userData, callback=$callback")
        // videoStarted is cleared only when the stop succeeds. A failed stop leaves the flag as it
        // was.
        val callbackProxy = wrapVideoRequestCallback(callback, "stopVideo") {
            if (it.isSuccessful) {
                videoStarted = false
                PlanetKitLogger.infoInternal(TAG, this, "stopVideo peer=${peer?.user} callback Successful")
            } else {
                PlanetKitLogger.errorInternal(TAG, this, "stopVideo peer=${peer?.user} callback Failed")
            }
        }
        // Returns false when no control has ever been created. Otherwise the result says whether
        // the control accepted the stop request.
        return peerControl?.stopVideo(
            PlanetKitInternalVideoRequestCallback(callbackProxy, userData)
        ) ?: false
    }
}
