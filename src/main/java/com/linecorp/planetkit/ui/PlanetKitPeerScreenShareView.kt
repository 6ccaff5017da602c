package com.linecorp.planetkit.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitResponseParam
import com.linecorp.planetkit.R
import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.internal.session.conference.InternalConference
import com.linecorp.planetkit.internal.session.conference.InternalPeerControl
import com.linecorp.planetkit.session.conference.subgroup.ConferenceSubgroup
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.video.PlanetKitInternalVideoRequestCallback
import com.linecorp.planetkit.video.PlanetKitScreenShareState
import com.linecorp.planetkit.video.PlanetKitVideoRequestCallback
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import com.linecorp.planetkit.wrapVideoRequestCallback
import conference.ConferenceSession
import conference.PeerSetSharedContentsParam

/**
 *  View class that displays the screen share video of a conference peer.
 */
class PlanetKitPeerScreenShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Every method has a default body that only logs, so implementers override just the events
     * they need.
     */
    interface ScreenShareListener {
        /**
         * It is called when the screen sharing of  the peer connect to this view is updated.
         *
         * @param peer The peer whose screen sharing is updated
         * @param state The current screen sharing status of the peer.
         * @param subgroupName The subgroup name of the peer.
         */
        fun onScreenShareUpdated(
            peer: PlanetKitConferencePeer,
            state: PlanetKitScreenShareState,
            subgroupName: String?
        ) {
            PlanetKitLogger.verboseInternal(logTag, this, "onScreenShareUpdated: user=(${peer.user})")
        }

        /**
         * It is called when the peer connect to this view is disconnected.
         * @param peer The peer whose user id is disconnected.
         */
        fun onDisconnected(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.verboseInternal(logTag, this, "onDisconnected: user=(${peer.user})")
        }

        /**
         * It is called when [PlanetKitPeerScreenShareView] is initialized.
         * @param peer The peer which is connected to this view.
         * @param data A user associated data which has been once registered.
         */
        fun onInitializedListener(peer: PlanetKitConferencePeer, data: Any?) {
            PlanetKitLogger.verboseInternal(logTag, this, "onInitialized: user=(${peer.user})")
        }

        /**
         * It is called when the video of the peer is rendered on the view first time.
         * @param peer The peer connect to this view
         */
        fun onRenderFirstFrame(peer: PlanetKitConferencePeer) {
            PlanetKitLogger.verboseInternal(logTag, this, "onRenderFirstFrame: user=(${peer.user})")
        }
    }

    var peer: PlanetKitConferencePeer? = null
        private set
    private var conference: InternalConference? = null
    private var peerControl: InternalPeerControl? = null
    private var screenShareListener: ScreenShareListener? = null
    private var screenShareActive: Boolean = false
    private val videoView: PlanetKitVideoView
    /**
     * Declared before init because the init block registers it on videoView.
     */
    private val renderFirstFrameListener = OnRenderFirstFrameListener {
        onFirstFrame(this)
    }

    private val peerControlListener: InternalPeerControl.PeerControlListener =
        object : InternalPeerControl.PeerControlListener {
            override fun onScreenShareUpdated(
                peer: PlanetKitConferencePeer,
                state: PlanetKitScreenShareState,
                subgroupName: String?
            ) {
                PlanetKitLogger.debugInternal(logTag, this,
                    "onScreenShareUpdated: peer=(${peer}), subgroupName=($subgroupName), state=($state)")
                // Listener events are posted to the main handler, so handleScreenShareUpdated and
                // handleDisconnected always run on the main thread rather than the thread that
                // delivered the event.
                PlanetKit.mainHandler.post { handleScreenShareUpdated(peer, state, subgroupName) }
            }

            override fun onDisconnected(peer: PlanetKitConferencePeer) {
                PlanetKitLogger.debugInternal(logTag, this, "onDisconnected peer=($peer)")
                PlanetKit.mainHandler.post { handleDisconnected(peer) }
            }

            // This view reacts only to screen share and disconnect events. All other peer events
            // are ignored.
            override fun onVolumeChanged(peer: PlanetKitConferencePeer, volume: PlanetKitAudioDescription) {
            }

            override fun onUnsubscribed(peer: PlanetKitConferencePeer, subgroupName: String) {
            }

            override fun onMicMuted(peer: PlanetKitConferencePeer) {
            }

            override fun onMicUnMuted(peer: PlanetKitConferencePeer) {
            }

            override fun onSubgroupUpdated(peer: PlanetKitConferencePeer, subgroup: ConferenceSubgroup) {
            }

            override fun onUnHold(peer: PlanetKitConferencePeer) {
            }

            override fun onVideoUpdated(
                peer: PlanetKitConferencePeer,
                videoStatus: PlanetKitVideoStatus,
                subgroupName: String?
            ) {
            }

            override fun onSharedContentsSet(peer: PlanetKitConferencePeer, param: PeerSetSharedContentsParam) {
            }

            override fun onHold(peer: PlanetKitConferencePeer, reason: String) {
            }

            override fun onSharedContentsUnSet(peer: PlanetKitConferencePeer) {
            }
        }

    /**
     * Return whether the screen sharing is active.
     */
    val isScreenShareActive: Boolean
        get() = screenShareActive

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.planetkit_peer_screen_share_view, this, true)
        videoView = findViewById(R.id.video_view)
        videoView.setOnRenderFirstFrameListener(renderFirstFrameListener)
    }

    /**
     * The scale type of the image.
     */
    var scaleType: PlanetKitViewScaleType = videoView.scaleType
    set(value) {
        videoView.scaleType = value
        field = value
    }

    var blurFactor: Int
        get() = videoView.blurFactor
        set(value) {
            videoView.blurFactor = value
        }

    /**
     * Unregisters the current peer control and clears the peer of this view.
     */
    @Synchronized
    fun release() {
        // The view is detached and the control unregistered only when both peer and peerControl
        // are set. peerControl and the active flag are cleared in every case.
        peer?.let { peer ->
            peerControl?.let { peerControl ->
                conference?.removePeerScreenShareView(videoView)
                conference?.unregisterPeerControl(peerControl)
            }
            this.peer = null
        }

        this.peerControl = null
        // Reset so isScreenShareActive reports false once the view holds no control.
        screenShareActive = false
    }

    fun setPlaceholder(@ColorInt color: Int) {
        videoView.applyBlurFactor(color)
    }

    /**
     * Set a peer of screen sharing to this view.
     * @param conference An instance of [ConferenceSession]
     * @param newConferencePeer A peer whose screen share will be displayed on this view.
     * @param screenShareListener An listener that can be used to know the detailed status,
     *                  e.g. for screen sharing status updates.
     */
    @JvmOverloads
    @Synchronized
    fun setPeerWithListenerAndData(
        conference: ConferenceSession,
        newConferencePeer: PlanetKitConferencePeer,
        screenShareListener: ScreenShareListener? = null,
        data: Any? = null
    ): Boolean {
        // A conference that is not an InternalConference cannot register controls. The current
        // peer is released and false is returned.
        if (conference !is InternalConference) {
            release()
            return false
        }

        PlanetKitLogger.debugInternal(logTag, this,
            "setPeer new(${newConferencePeer.user}) vs old(${this@PlanetKitPeerScreenShareView.peer?.user})")
        this.conference = conference
        this.screenShareListener = screenShareListener
        // Re-setting the same peer keeps the existing registration. The new listener still
        // replaces the old one, and onInitializedListener is called synchronously here rather than
        // posted.
        this@PlanetKitPeerScreenShareView.peer?.let { peer ->
            if (peer == newConferencePeer) {
                PlanetKitLogger.infoInternal(logTag, this, "setPeer skip by same peer")
                screenShareListener?.onInitializedListener(peer, data)
                return true
            }
        }

        // Release must run before the new peer is assigned. It unregisters the old control and
        // clears the old peer, so assigning first would leave the previous control registered.
        release()
        peer = newConferencePeer
        this.peerControl = newConferencePeer.createControl()
        this@PlanetKitPeerScreenShareView.peerControl?.apply {
            setListener(peerControlListener)
            conference.run {
                // A true return only means the request was accepted. The video view is attached
                // later, in onRegisterResult, and only if the result is successful.
                if (registerPeerControl(this@apply, data) { result ->
                        onRegisterResult(conference,
                            newConferencePeer,
                            this@PlanetKitPeerScreenShareView,
                            this@apply,
                            screenShareListener,
                            data,
                            result)
                    }) return true

                PlanetKitLogger.warnInternal(logTag, this@PlanetKitPeerScreenShareView,
                    "registerPeerControl false for peer=${newConferencePeer.user}")
            }
        }
        // A null control here means createControl produced none. In that case the registration
        // step above was skipped entirely.
        if (peerControl == null) {
            PlanetKitLogger.errorInternal(logTag, this, "createControl false for peer=${newConferencePeer.user}")
        }
        // After a failed registration, release still removes the view and unregisters the created
        // control, because both peer and peerControl are set at this point.
        release()
        return false
    }

    /**
     * Request the screen share of the peer set to this view.
     * @param subgroupName The subgroup name of the screen share.
     * @param callback The callback for the request.
     * @param data A user associated data which has been used and returned back in callback.
     */
    @JvmOverloads
    fun startScreenShare(
        subgroupName: String? = null,
        callback: PlanetKitVideoRequestCallback? = null,
        data: Any? = null
    ): Boolean {
        // This method is not synchronized, so it checks conference and peer at call time. A
        // missing peerControl still yields false below.
        if (conference == null || peer == null) {
            PlanetKitLogger.errorInternal(logTag, this, "startScreenShare is not initialized, ${conference}, ${peer}")
            return false
        }

        PlanetKitLogger.infoInternal(logTag, this,
            "startScreenShare peer=${peerControl?.peer?.user} " +
                "subgroup=$subgroupName userData=$data, callback=${callback}")
        // Clearing the first-frame flag lets onRenderFirstFrame fire again for each new screen
        // share request.
        videoView.resetFirstFrameRendered()
        val wrappedCallback = wrapVideoRequestCallback(callback, "startScreenShare") { result ->
            if (result.isSuccessful) {
                // screenShareActive changes only when the request completes successfully, not when
                // it is accepted.
                screenShareActive = true
                PlanetKitLogger.verboseInternal(logTag, this, "startScreenShare callback Successful")
            } else {
                PlanetKitLogger.errorInternal(logTag, this, "startScreenShare callback Failed")
            }
        }
        val ret = peerControl?.startScreenShare(subgroupName, PlanetKitInternalVideoRequestCallback(
            wrappedCallback, data)) ?: false
        if (ret != true) {
            PlanetKitLogger.errorInternal(logTag, this, "startScreenShare requestFail")
        }

        return ret
    }

    /**
     * Request to stop the screen share of the peer set to this view.
     * @param data A user associated data which has been used and returned back in callback.
     * @param callback The callback for the request.
     */
    @JvmOverloads
    fun stopScreenShare(data: Any? = null, callback: PlanetKitVideoRequestCallback? = null): Boolean {
        val wrappedCallback = wrapVideoRequestCallback(callback, "stopScreenShare") { result ->
            if (result.isSuccessful) {
                screenShareActive = false
                PlanetKitLogger.verboseInternal(logTag, this, "stopScreenShare callback Successful")
            } else {
                PlanetKitLogger.errorInternal(logTag, this, "stopScreenShare callback Failed")
            }
        }
        // Returns true only when a control exists and accepted the stop request. screenShareActive
        // is cleared later, in the callback.
        return (peerControl?.stopScreenShare(PlanetKitInternalVideoRequestCallback(
            wrappedCallback, data)) == true).apply {
            if (!this) return false
        }
    }

    private fun handleScreenShareUpdated(
        peer: PlanetKitConferencePeer,
        state: PlanetKitScreenShareState,
        subgroupName: String?
    ) {
        // Events are matched by user, not by peer instance. Events still queued for a peer that
        // was replaced before they ran are discarded.
        if (this@PlanetKitPeerScreenShareView.peer?.user == peer.user) {
            screenShareListener?.onScreenShareUpdated(peer, state, subgroupName)
        } else {
            PlanetKitLogger.warnInternal(logTag, this,
                "discard onScreenShareUpdated different peer=(${peer.user} vs ${this@PlanetKitPeerScreenShareView.peer?.user})")
        }
    }

    private fun handleDisconnected(peer: PlanetKitConferencePeer) {
        if (this@PlanetKitPeerScreenShareView.peer?.user == peer.user) {
            screenShareListener?.onDisconnected(peer)
            // The listener is notified before release, so it fires while this view still holds the
            // peer. Release does not clear the listener or the conference.
            release()
        } else {
            PlanetKitLogger.warnInternal(logTag, this,
                "discard onDisconnected different peer=(${peer.user} vs ${this@PlanetKitPeerScreenShareView.peer?.user})")
        }
    }

    companion object {
        private const val logTag = "PlanetKitPeerScreenShareView"

        private fun onInitialized(
            peerScreenShareView: PlanetKitPeerScreenShareView,
            peerControl: InternalPeerControl,
            screenShareListener: ScreenShareListener?,
            data: Any?
        ) {
            PlanetKitLogger.infoInternal(logTag, peerScreenShareView,
                "onInitialized with ctrl=${peerControl.hashCode()} for peer=${peerControl.peer.user}")
            screenShareListener?.onInitializedListener(peerControl.peer, data)
        }

        /**
         * The first-frame event is dropped when no control is set, for example after release.
         */
        private fun onFirstFrame(peerScreenShareView: PlanetKitPeerScreenShareView) {
            PlanetKitLogger.debugInternal(logTag, peerScreenShareView, "onFirstFrame")
            peerScreenShareView.peerControl?.peer?.let {
                peerScreenShareView.screenShareListener?.onRenderFirstFrame(it)
            }
        }

        private fun onRegisterResult(
            conference: InternalConference,
            newConferencePeer: PlanetKitConferencePeer,
            peerScreenShareView: PlanetKitPeerScreenShareView,
            peerControl: InternalPeerControl,
            screenShareListener: ScreenShareListener?,
            data: Any?,
            result: PlanetKitResponseParam
        ) {
            if (result.isSuccessful) {
                // This runs on whichever thread delivers the registration result. Only the
                // onInitialized notification is moved to the main thread.
                conference.addPeerScreenShareView(newConferencePeer.user,
                    peerScreenShareView.videoView)
                PlanetKit.mainHandler.post {
                    onInitialized(peerScreenShareView, peerControl, screenShareListener, data)
                }
            } else {
                PlanetKitLogger.warnInternal(logTag, peerScreenShareView, "registerPeerControl failed")
            }
        }
    }
}
