/*
 * Connects a native status object for the local user to a Kotlin listener. The private @Keep
 * methods receive hold, mute, screen-share and video changes. Each one becomes a typed
 * PlatformEvent that carries the current listener and instanceId, and is posted through the
 * session manager rather than sent to the listener directly. Until registerMyStatus succeeds,
 * those events carry a null listener and instanceId 0.
 */
package com.linecorp.planetkit.internal.session.conference

import androidx.annotation.Keep
import com.linecorp.planetkit.MyStatusEvent
import com.linecorp.planetkit.MyStatusMute
import com.linecorp.planetkit.MyStatusRegistrationCallback
import com.linecorp.planetkit.MyStatusScreenStateUpdated
import com.linecorp.planetkit.MyStatusUnHoldEvent
import com.linecorp.planetkit.MyStatusUnMuteEvent
import com.linecorp.planetkit.MyStatusVideoUpdatedEvent
import com.linecorp.planetkit.NativeInstance
import com.linecorp.planetkit.NativeInstanceProvider
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitInternalRequestCallback
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.PlanetKitService
import com.linecorp.planetkit.PlatformEvent
import com.linecorp.planetkit.StateHolder
import com.linecorp.planetkit.StatusEventType
import com.linecorp.planetkit.internal.jni.MyStatusJNI
import com.linecorp.planetkit.video.PlanetKitScreenShareState
import com.linecorp.planetkit.video.PlanetKitVideoStatus
import com.linecorp.planetkit.wrapRequestCallback

class InternalMyStatus(address: Long) : NativeInstanceProvider {
    interface MyStatusListener {
        fun onHold()
        fun onUnHold()
        fun onMuted()
        fun onUnMuted()
        fun onScreenShareStateUpdated(screenShareState: PlanetKitScreenShareState, subgroupName: String?)
        fun onVideoUpdated(videoStatus: PlanetKitVideoStatus, subgroupName: String?)
    }

    /**
     * Built from the loaded service's state snapshot; the !! throws NullPointerException if the
     * service is not loaded when this object is created.
     */
    override val nativeInstance: NativeInstance = PlanetKitService.instance.loaded!!.stateSnapshot
        .createNativeInstance(InternalMyStatus::class.java, this, address)

    private var listener: MyStatusListener? = null
    /**
     * Tag for posted events; stays 0 until registerMyStatus succeeds, then holds the conference's
     * instanceId.
     */
    private var instanceId = 0

    @Keep
    private fun onHold(value: Boolean) {
        PlanetKitLogger.debugInternal("InternalMyStatus", this, "onHold $value")
        // true maps to MY_STATUS_HOLD and false to MY_STATUS_UN_HOLD; the listener is read when
        // the event is built, so events already queued keep that value.
        val event = if (value) {
            PlatformEvent(instanceId, StatusEventType.MY_STATUS_HOLD, MyStatusEvent(listener))
        } else {
            PlatformEvent(instanceId, StatusEventType.MY_STATUS_UN_HOLD, MyStatusUnHoldEvent(listener))
        }
        PlanetKit.sessionManager.postVideoFrameEvent(event)
    }

    @Keep
    private fun onMuted(value: Boolean) {
        PlanetKitLogger.debugInternal("InternalMyStatus", this, "onMuted $value")
        val event = if (value) {
            PlatformEvent(instanceId, StatusEventType.MY_STATUS_MUTE, MyStatusMute(listener))
        } else {
            PlatformEvent(instanceId, StatusEventType.MY_STATUS_UN_MUTE, MyStatusUnMuteEvent(listener))
        }
        PlanetKit.sessionManager.postVideoFrameEvent(event)
    }

    @Keep
    private fun onScreenShareUpdated(value: Int, subgroupName: String) {
        // The integer code is converted with fromCode before it is logged and posted.
        val screenShareState = PlanetKitScreenShareState.fromCode(value)
        PlanetKitLogger.debugInternal("InternalMyStatus", this, "onScreenShareUpdated $screenShareState")
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.MY_STATUS_SCREEN_SHARE_STATE_UPDATED,
                MyStatusScreenStateUpdated(listener, screenShareState, subgroupName)
            )
        )
    }

    @Keep
    private fun onVideoUpdated(state: Int, reason: Int, subgroupName: String) {
        // state and reason arrive as separate integers and are combined into one
        // PlanetKitVideoStatus.
        val videoStatus = PlanetKitVideoStatus(state, reason)
        PlanetKit.sessionManager.postVideoFrameEvent(
            PlatformEvent(
                instanceId,
                StatusEventType.MY_STATUS_VIDEO_UPDATED,
                MyStatusVideoUpdatedEvent(listener, videoStatus, subgroupName)
            )
        )
    }

    fun registerMyStatus(
        conference: InternalConference,
        listener: MyStatusListener,
        userData: Any?,
        callback: PlanetKitRequestCallback
    ): Boolean {
        // The user callback is wrapped with the request name and a MyStatusRegistrationCallback
        // bound to this object, then passed to native code together with userData.
        val wrappedCallback = wrapRequestCallback(callback, "registerMyStatus", MyStatusRegistrationCallback(this))
        val result = MyStatusJNI.nRegisterMyStatus(
            nativeInstance.address,
            PlanetKitInternalRequestCallback(wrappedCallback, userData)
        )
        // Fields are stored only when the native call returns true; on false they keep their
        // previous values.
        if (result) {
            this.instanceId = conference.instanceId
            this.listener = listener
        }
        return result
    }
}
