/*
 * Shows the local user's video for a conference session and exposes that user's status, read
 * through JNI from a native status object. setMeInternal first clears any earlier binding, stores
 * the session and its status, and registers a status listener. Only when that registration reports
 * success does it install the caller's listener, attach this view and its video view to the
 * session, and post onInitialized. Status callbacks and the first-frame callback are forwarded to
 * the listener, and status events reach it on PlanetKit.mainHandler. unsetMe undoes the binding;
 * it and setMeInternal are synchronized on this view because they share conference, myStatus and
 * viewListener.
 */
package com.linecorp.planetkit.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitUserEquipmentType
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.R
import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.internal.jni.MyStatusJNI
import com.linecorp.planetkit.internal.session.conference.InternalConference
import com.linecorp.planetkit.internal.session.conference.InternalMyStatus
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.video.PlanetKitScreenShareState
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import conference.ConferenceSession

/**
 * Layout wrapping a [PlanetKitVideoView] with convenient methods for the device's own (local) video rendering.
 */
class PlanetKitMyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Set by setMeInternal; equals, hashCode and unsetMe use it.
     */
    private var conference: InternalConference? = null
    /**
     * Non-null only while bound; the status getters below pass its native address to MyStatusJNI
     * and return fixed fallbacks when it is null.
     */
    private var myStatus: InternalMyStatus? = null
    /**
     * Assigned only in the registration success callback and cleared by unsetMe, so events that
     * arrive while unbound reach no listener.
     */
    private var viewListener: PlanetKitMyViewListener? = null

    val me: PlanetKitUser?
        get() = conference?.me ?: null

    val myDisplayName: String?
        get() = myStatus?.let { MyStatusJNI.nGetMyDisplayName(it.nativeInstance.address) }

    val myEquipmentType: PlanetKitUserEquipmentType
        get() {
            val status = myStatus
            // When unbound the result is NONE instead of null.
            return if (status != null) PlanetKitUserEquipmentType.findByRepresentation(MyStatusJNI.nGetMyEquipmentType(status.nativeInstance.address)) else PlanetKitUserEquipmentType.NONE
        }

    /**
     * Returns null, not false, when no status is bound, so callers can tell "unknown" from
     * "unmuted".
     */
    fun isMyAudioMuted(): Boolean? = myStatus?.let { MyStatusJNI.nIsMyAudioMuted(it.nativeInstance.address) }

    val myScreenShareState: PlanetKitScreenShareState
        get() {
            val status = myStatus
            return if (status != null) PlanetKitScreenShareState.fromCode(
                MyStatusJNI.nGetScreenShareState(status.nativeInstance.address)) else PlanetKitScreenShareState.DISABLED
        }

    val myScreenShareSubgroupName: String?
        get() = myStatus?.let { MyStatusJNI.nGetScreenShareSubgroupName(it.nativeInstance.address) }

    fun isOnHold(): Boolean? = myStatus?.let { MyStatusJNI.nIsOnHold(it.nativeInstance.address) }

    val myVideoStatus: PlanetKitVideoStatus
        get() {
            val status = myStatus
            // When unbound this builds a status of DISABLED with pause reason UNKNOWN instead of
            // returning null.
            return if (status != null) MyStatusJNI.nGetMyVideoStatus(status.nativeInstance.address) else PlanetKitVideoStatus(PlanetKitVideoStatus.VideoState.DISABLED.nRep, PlanetKitVideoPauseReason.UNKNOWN.nRepresentation)
        }

    val myVideoSubgroupName: String?
        get() = myStatus?.let { MyStatusJNI.nGetMyVideoSubgroupName(it.nativeInstance.address) }

    private val videoView: PlanetKitVideoView

    @get:JvmName("getMyViewListener")
    internal var myViewListener: PlanetKitMyViewListener?
        get() = viewListener
        set(value) { viewListener = value}

    /**
     * Kept in a field so that setMeInternal can attach the same instance again after rebinding.
     */
    private val renderFirstFrameListener = OnRenderFirstFrameListener {
        PlanetKitLogger.debugInternal(TAG, this, "onRenderFirstFrame")
        viewListener?.onRenderFirstFrame()
    }

    /**
     * This block must run before the scaleType initializer below, which reads videoView.scaleType;
     * Kotlin runs initializers in declaration order.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.planetkit_my_view, this, true)
        videoView = findViewById<PlanetKitVideoView>(R.id.video_view)

        videoView.setOnRenderFirstFrameListener(renderFirstFrameListener)
    }

    /**
     * Attempts to resume my video rendering.
     */
    fun restartVideo() = videoView.resetFirstFrameRendered()

    fun setVideoZOrder(zOrder: Int) = videoView.applyBlurFactor(zOrder)

    /**
     * The getter returns the backing field set here, so it reflects only values assigned through
     * this property.
     */
    var scaleType: PlanetKitViewScaleType = videoView.scaleType
        set(value) {
            videoView.scaleType = value
            field = value
        }

    /**
     * Has no backing field; both get and set go straight to videoView.
     */
    var blurFactor: Int
        get() = videoView.blurFactor
        set(value) {
            videoView.blurFactor = value
        }

    fun setMeWithSession(session: ConferenceSession): Boolean = setMeInternal(session)

    fun setMeWithSessionAndListener(session: ConferenceSession, listener: PlanetKitMyViewListener?): Boolean =
        setMeInternal(session, listener)


    /**
     * Starts showing the local user's video of the given conference session.
     */
    @Synchronized
    fun setMeInternal(session: ConferenceSession, listener: PlanetKitMyViewListener? = null, userdata: Any? = null): Boolean {
        // Returns whether the registration call was accepted; whether the view is attached depends
        // on the later callback result.
        PlanetKitLogger.infoInternal(TAG, this, "setMe")
        // Any other session type is rejected, and any existing binding is dropped first.
        if (session !is InternalConference) {
            return false.also { unsetMe() }
        }

        // Clears the previous session's registrations before the new session is stored.
        unsetMe()
        conference = session
        val status = session.getMyStatus()
        // Without a status object there is nothing to register, so the binding is cleared again
        // and false is returned.
        if (status == null) {
            return false.also { unsetMe() }
        }

        myStatus = status

        // The listener and the session attachments are set up only inside this callback, and only
        // when res.isSuccessful.
        val ret = status.registerMyStatus(session, myStatusListener, userdata) { res ->
            if (res.isSuccessful) {
                viewListener = listener
                PlanetKitLogger.verboseInternal(TAG, this, "setMe success")
                session.addMyView(this)
                session.addMyVideoView(videoView)

                // Reattaching the listener and resetting the first-frame flag lets the first frame
                // of the new binding fire onRenderFirstFrame again.
                videoView.setOnRenderFirstFrameListener(renderFirstFrameListener)
                videoView.resetFirstFrameRendered()

                // Posted so that onInitialized runs on the main handler's thread with the userdata
                // passed back by the registration result.
                PlanetKit.mainHandler.post {
                    listener?.onInitialized(res.userdata)
                }
            } else {
                PlanetKitLogger.errorInternal(TAG, this, "setMe register failed")
            }
        }

        if (!ret) {
            PlanetKitLogger.errorInternal(TAG, this, "setMe failed")
        }

        return ret
    }

    @Synchronized
    fun unsetMe() {
        // Detaches from the session before the native status is unregistered and the reference is
        // dropped.
        conference?.removeMyView(this)
        conference?.removeMyVideoView(videoView)

        myStatus?.let { MyStatusJNI.nUnregisterMyStatus(it.nativeInstance.address) }

        myStatus = null
        // Runnables that were already posted read viewListener when they run, so they do nothing
        // once it is null.
        viewListener = null
    }

    /**
     * Two views are equal only if they share the same conference and the same video view instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlanetKitMyView

        if (conference != other.conference) return false
        if (videoView != other.videoView) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals; a null conference contributes 0 and the usual multiplier
        // of 31 combines the two values.
        var result = conference?.hashCode() ?: 0
        result = 31 * result + videoView.hashCode()
        return result
    }

    // Intentionally does nothing with the new video enabled state.
    private fun onVideoEnabledChanged(enabled: Boolean) {
    }

    /**
     * Each callback posts to the main handler and reads viewListener only when the runnable runs,
     * not when the event arrives.
     */
    private val myStatusListener = object: InternalMyStatus.MyStatusListener {
        override fun onVideoUpdated(videoStatus: PlanetKitVideoStatus, userdata: String?) {
            // The enabled flag is computed on the calling thread before the update is posted.
            onVideoEnabledChanged(videoStatus.videoState == PlanetKitVideoStatus.VideoState.ENABLED)
            val videoStatusUserdata = userdata
            val selectedMyVideoStatus = videoStatus
            PlanetKit.mainHandler.post(Runnable {
                viewListener?.onVideoUpdated(selectedMyVideoStatus, videoStatusUserdata)
            })
        }

        override fun onHold() {
            PlanetKit.mainHandler.post(Runnable {
                viewListener?.onHold()
            })
        }

        override fun onUnHold() {
            PlanetKit.mainHandler.post(Runnable {
                viewListener?.onUnHold()
            })
        }

        // The status layer's mute events map onto the listener's microphone callbacks.
        override fun onMuted() {
            PlanetKit.mainHandler.post(Runnable {
                viewListener?.onMicMuted()
            })
        }

        override fun onScreenShareStateUpdated(state: PlanetKitScreenShareState, userdata: String?) {
            PlanetKit.mainHandler.post {
                viewListener?.onScreenShareUpdated(state, userdata)
            }
        }

        override fun onUnMuted() {
            PlanetKit.mainHandler.post(Runnable {
                viewListener?.onMicUnMuted()
            })
        }
    }

    /**
     * Callback interface about user's video rendering related events.
     * Every method logs the event by default.
     */
    interface PlanetKitMyViewListener {
        /**
         * Called when the myView is initialized.
         *
         * @param userdata The same userdata passed to [PlanetKitMyView.setMeInternal].
         */
        fun onInitialized(userdata: Any?) {
            // The default methods only log, so an implementer overrides just the events it needs.
            PlanetKitLogger.verboseInternal(TAG, this, "onInitialized")
        }

        /**
         * Called when the client's video information has been updated.
         *
         * @param videoStatus is updated client's video status.
         */
        fun onVideoUpdated(videoStatus: PlanetKitVideoStatus, userdata: String?) {
            PlanetKitLogger.verboseInternal(TAG, this, "onVideoUpdated: videoStatus=($videoStatus)")
        }

        /**
         * Called when the client's video has been held.
         */
        fun onHold() {
            PlanetKitLogger.verboseInternal(TAG, this, "onHold")
        }

        /**
         * Called when the client's hold is released.
         */
        fun onUnHold() {
            PlanetKitLogger.verboseInternal(TAG, this, "onUnHold)")
        }

        /**
         * Called when the user's mic is muted.
         */
        fun onMicMuted() {
            PlanetKitLogger.verboseInternal(TAG, this, "onMicMuted)")
        }

        /**
         * Called when the user's mic is unmuted.
         */
        fun onMicUnMuted() {
            PlanetKitLogger.verboseInternal(TAG, this, "onMicUnMuted")
        }

        /**
         * Called when the user's audio description status has been updated.
         *
         * @param audioDescription The updated audio description status.
         */
        fun onAudioDescriptionUpdated(audioDescription: PlanetKitAudioDescription) {
            PlanetKitLogger.verboseInternal(TAG, this, "onAudioDescriptionUpdated: audioDescription=($audioDescription)")
        }

        /**
         * Called when user first frame was rendered by [PlanetKitVideoView].
         */
        fun onRenderFirstFrame() {
            PlanetKitLogger.verboseInternal(TAG, this, "onRenderFirstFrame")
        }

        /**
         * Called when the user's screen-share state changed.
         *
         * @param state The changed screen-share state.
         */
        fun onScreenShareUpdated(state: PlanetKitScreenShareState, userdata: String?) {
            PlanetKitLogger.verboseInternal(TAG, this, "onScreenShareUpdated: state=($state)")
        }
    }

    /**
     * Used as the logging tag both by this view and by the listener's default methods.
     */
    companion object {
        private const val TAG = "PlanetKitMyView"
    }
}
