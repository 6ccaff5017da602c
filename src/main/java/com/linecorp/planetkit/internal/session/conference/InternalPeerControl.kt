/*
 * Connects one native peer-control object to a Kotlin listener for a single conference peer. The
 * native-facing @Keep methods turn disconnect, hold, mic, screen-share, subscription, video and
 * shared-contents changes into typed PlatformEvents. Each event is stamped with the current
 * instanceId and listener, and is posted through the session manager; only notifyVolumeChanged
 * calls the listener directly. setListener ties the object to the current conference, and when it
 * is given null it unregisters the object from that conference. The start and stop methods forward
 * video and screen-share requests to native code using this object's native address.
 */
package com.linecorp.planetkit.internal.session.conference

import androidx.annotation.Keep
import conference.PeerSetSharedContentsParam
import com.linecorp.planetkit.InternalPlanetKitPeerVideoResolutionCallback
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.NativeInstanceProvider
import com.linecorp.planetkit.PeerControlDisconnected
import com.linecorp.planetkit.PeerControlHold
import com.linecorp.planetkit.PeerControlMicMuted
import com.linecorp.planetkit.PeerControlMicUnMuted
import com.linecorp.planetkit.PeerControlScreenShareUpdated
import com.linecorp.planetkit.PeerControlSetSharedContents
import com.linecorp.planetkit.PeerControlSharedContentsUnSet
import com.linecorp.planetkit.PeerControlSubscribePubSubgroupEvent
import com.linecorp.planetkit.PeerControlSubscribeSubgroup
import com.linecorp.planetkit.PeerControlUnHold
import com.linecorp.planetkit.PeerControlUnSubscribePubSubgroup
import com.linecorp.planetkit.PeerControlUnSubscribeSubgroupEvent
import com.linecorp.planetkit.PeerControlVideoStateUpdatedEvent
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitService
import com.linecorp.planetkit.PlanetKitVideoResolution
import com.linecorp.planetkit.PlatformEvent
import com.linecorp.planetkit.StateHolder
import com.linecorp.planetkit.StatusEventType
import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.session.conference.subgroup.ConferenceSubgroup
import com.linecorp.planetkit.session.conference.subgroup.PlanetKitConferencePeer
import com.linecorp.planetkit.video.PlanetKitInternalVideoRequestCallback
import com.linecorp.planetkit.video.PlanetKitScreenShareState
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * peer is fixed at construction and is attached to every event this object posts, except the
 * shared-contents-set event, which carries userId instead.
 */
class InternalPeerControl(address: Long, val peer: PlanetKitConferencePeer) : NativeInstanceProvider {

    interface PeerControlListener {
        fun onVideoUpdated(peer: PlanetKitConferencePeer, videoStatus: PlanetKitVideoStatus, subgroupName: String?)
        fun onHold(peer: PlanetKitConferencePeer, reason: String)
        fun onUnHold(peer: PlanetKitConferencePeer)
        fun onMicMuted(peer: PlanetKitConferencePeer)
        fun onMicUnMuted(peer: PlanetKitConferencePeer)
        fun onScreenShareUpdated(peer: PlanetKitConferencePeer, screenShareState: PlanetKitScreenShareState, subgroupName: String?)
        fun onUnsubscribed(peer: PlanetKitConferencePeer, subgroupName: String)
        fun onDisconnected(peer: PlanetKitConferencePeer)
        fun onSubgroupUpdated(peer: PlanetKitConferencePeer, subgroup: ConferenceSubgroup)
        fun onSharedContentsSet(peer: PlanetKitConferencePeer, param: PeerSetSharedContentsParam)
        fun onSharedContentsUnSet(peer: PlanetKitConferencePeer)
        fun onVolumeChanged(peer: PlanetKitConferencePeer, volume: PlanetKitAudioDescription)
    }

    /**
     * Static native factory: create passes address and owner unchanged to nCreate and returns the
     * Long that nCreate returns.
     */
    companion object NativePeerControlFactory {
        @JvmStatic
        fun create(address: Long, owner: Any): Long {
            return nCreate(address, owner)
        }

        @JvmStatic
        external fun nCreate(address: Long, owner: Any): Long

        @JvmStatic
        external fun nDestroy(address: Long)
    }

    /**
     * Built from the loaded service's state snapshot; !! throws NullPointerException if no service
     * is loaded at construction.
     */
    override val nativeInstance: NativeInstance = PlanetKitService.instance.loaded!!.stateSnapshot
        .createNativeInstance(InternalPeerControl::class.java, address, this)

    /**
     * Null until setListener is called; events built while it is null carry a null listener.
     */
    private var listener: PeerControlListener? = null
    /**
     * Copied from the current conference in setListener; it is 0 until then, and every posted
     * event is tagged with it.
     */
    private var instanceId = 0

    @Keep
    private fun onDisconnected() {
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_DISCONNECTED,
                PeerControlDisconnected(listener, peer)
            )
        )
    }

    @Keep
    private fun onHold(reason: String) {
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_HOLD,
                PeerControlHold(listener, peer, reason)
            )
        )
    }

    @Keep
    private fun onMicMuted() {
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_MIC_MUTED,
                PeerControlMicMuted(listener, peer)
            )
        )
    }

    @Keep
    private fun onMicUnMuted() {
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_MIC_UN_MUTED,
                PeerControlMicUnMuted(listener, peer)
            )
        )
    }

    @Keep
    private fun onScreenShareUpdated(subgroupName: String, state: Int) {
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_SCREEN_SHARE_UPDATED,
                PeerControlScreenShareUpdated(
                    listener,
                    peer,
                    PlanetKitScreenShareState.fromCode(state),
                    subgroupName
                )
            )
        )
    }

    @Keep
    private fun onSubscribed(subgroupName: String, isPublic: Boolean) {
        // isPublic picks the event: true gives SUBSCRIBED_PUB_SUBGROUP with
        // PeerControlSubscribePubSubgroupEvent, false gives SUBSCRIBED_SUBGROUP with
        // PeerControlSubscribeSubgroup.
        val event = if (isPublic) {
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_SUBSCRIBED_PUB_SUBGROUP,
                PeerControlSubscribePubSubgroupEvent(listener, peer, subgroupName)
            )
        } else {
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_SUBSCRIBED_SUBGROUP,
                PeerControlSubscribeSubgroup(
                    listener,
                    peer,
                    subgroupName
                )
            )
        }
        PlanetKit.sessionManager.postVideoFrameEvent(
            event
        )
    }

    @Keep
    private fun onUnsubscribed(subgroupName: String, isPublic: Boolean) {
        // Mirrors onSubscribed: isPublic true posts UN_SUBSCRIBED_PUB_SUBGROUP and false posts
        // UN_SUBSCRIBED_SUBGROUP, both carrying subgroupName.
        val event = if (isPublic) {
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_UN_SUBSCRIBED_PUB_SUBGROUP,
                PeerControlUnSubscribePubSubgroup(listener, peer, subgroupName)
            )
        } else {
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_UN_SUBSCRIBED_SUBGROUP,
                PeerControlUnSubscribeSubgroupEvent(listener, peer, subgroupName)
            )
        }
        PlanetKit.sessionManager.postVideoFrameEvent(
            event
        )
    }

    @Keep
    private fun onUnHold() {
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_UN_HOLD,
                PeerControlUnHold(listener, peer)
            )
        )
    }

    @Keep
    private fun onVideoUpdated(subgroupName: String, videoStatus: PlanetKitVideoStatus) {
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_VIDEO_UPDATED,
                PeerControlVideoStateUpdatedEvent(
                    listener,
                    peer,
                    videoStatus,
                    subgroupName
                )
            )
        )
    }

    @Keep
    private fun onSharedContentsSet(
        userId: String,
        serviceId: String,
        elapsedAfterSetMs: Long,
        data: ByteArray
    ) {
        // The event carries userId, serviceId, the elapsed time and the raw data exactly as
        // received, not the peer field.
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_SET_SHARED_CONTENTS,
                PeerControlSetSharedContents(listener, userId, serviceId, elapsedAfterSetMs, data)
            )
        )
    }

    @Keep
    private fun onSharedContentsUnSet() {
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.PEER_CONTROL_UN_SET_SHARED_CONTENTS,
                PeerControlSharedContentsUnSet(listener, peer)
            )
        )
    }

    /**
     * Calls the listener synchronously on the caller's thread instead of posting an event, and
     * does nothing while no listener is set.
     */
    fun notifyVolumeChanged(volume: PlanetKitAudioDescription) {
        listener?.onVolumeChanged(peer, volume)
    }

    fun setListener(listener: PeerControlListener?) {
        // A null listener means detaching: if the current conference is an InternalConference,
        // this object is first unregistered from it.
        if (listener == null) {
            val conferenceSession = PlanetKit.getConference()
            if (conferenceSession is InternalConference) {
                conferenceSession.unregisterPeerControl(this)
            }
        }

        // instanceId is refreshed from the current conference even when detaching; if
        // getConference() returns null, the previous value is kept (0 if it was never set). Events
        // built later read the new listener, while events already posted keep the one they
        // captured.
        PlanetKit.getConference()?.instanceId?.also { this.instanceId = it }
        this.listener = listener
    }

    @JvmOverloads
    fun startVideo(
        resolution: PlanetKitVideoResolution,
        subgroupName: String?,
        callback: PlanetKitInternalVideoRequestCallback,
        resolutionCallback: InternalPlanetKitPeerVideoResolutionCallback
    ): Boolean {
        // resolution is passed as its nRepresentation integer, and a null subgroupName is
        // forwarded as is; the Boolean comes straight from native code, and callback and
        // resolutionCallback are handed over with the request.
        return nVideoStart(
            nativeInstance.address,
            subgroupName,
            resolution.nRepresentation,
            callback,
            resolutionCallback
        )
    }

    /**
     * Forwards to nVideoStop with this object's native address and returns the native Boolean.
     */
    fun stopVideo(callback: PlanetKitInternalVideoRequestCallback): Boolean {
        return nVideoStop(nativeInstance.address, callback)
    }

    fun startScreenShare(
        subgroupName: String?,
        callback: PlanetKitInternalVideoRequestCallback
    ): Boolean {
        // subgroupName may be null and is forwarded unchanged.
        return nStartScreenShare(nativeInstance.address, subgroupName, callback)
    }

    fun stopScreenShare(
        callback: PlanetKitInternalVideoRequestCallback
    ): Boolean {
        // Stops screen sharing through the native address; unlike startScreenShare, it takes no
        // subgroupName.
        return nScreenShareStop(nativeInstance.address, callback)
    }

    /**
     * Each native call receives the address from nativeInstance, which the public wrappers above
     * supply.
     */
    private external fun nScreenShareStop(address: Long, callback: PlanetKitInternalVideoRequestCallback): Boolean

    private external fun nStartScreenShare(
        address: Long,
        subgroupName: String?,
        callback: PlanetKitInternalVideoRequestCallback
    ): Boolean

    private external fun nVideoStart(
        instance: Long,
        subgroupName: String?,
        resolution: Int,
        callbackProxy: PlanetKitInternalVideoRequestCallback,
        resolutionCallback: InternalPlanetKitPeerVideoResolutionCallback
    ): Boolean

    private external fun nVideoStop(instance: Long, callbackProxy: PlanetKitInternalVideoRequestCallback): Boolean
}
