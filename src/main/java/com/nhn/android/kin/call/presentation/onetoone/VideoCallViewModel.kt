/*
 * Runs the video side of a one-to-one call on top of CallViewModel. It exposes camera,
 * picture-in-picture, orientation, control and pause states as LiveData, and it forwards camera
 * actions to the shared camera video source and to the call. Whether controls show is derived from
 * an explicit flag, the orientation and picture-in-picture mode. Each connecting-time tick can
 * clear that explicit flag once four seconds have passed since connection, but only until
 * something calls setControlEnabled.
 */
package com.nhn.android.kin.call.presentation.onetoone

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.asLiveData
import com.linecorp.planetkit.video.DefaultCameraVideoSource
import com.linecorp.planetkit.video.PlanetKitCameraType
import com.nhn.android.kin.call.domain.model.CallConnectionState
import com.nhn.android.kin.call.domain.model.CallVideoPauseReason
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class VideoCallViewModel(sid: Int) : CallViewModel(sid) {
    private val _isCameraOn = MutableStateFlow(true)
    val isCameraOn = _isCameraOn.asLiveData()
    /**
     * Only setControlEnabled sets this to false, so the first explicit choice, including the
     * automatic hide itself, stops any further auto-hiding.
     */
    private var shouldHideControlsOnTick = true

    private val _isControlEnabledExplicit = MutableStateFlow(true)

    /**
     * Controls are hidden while in picture-in-picture mode.
     */
    private val _isInPictureInPictureMode = MutableStateFlow(false)
    val isInPictureInPictureMode = _isInPictureInPictureMode.asLiveData()

    /**
     * Both source flows are collected concurrently, and each emission re-reads both current
     * values. The result is true only while connected and not in picture-in-picture.
     */
    @ExperimentalCoroutinesApi
    val isFloatingVideoVisible =
        flowOf(statesFlow, _isInPictureInPictureMode).flatMapMerge {
            flow {
                it.collect {
                    emit((statesFlow.value.isConnected) && !_isInPictureInPictureMode.value)
                }
            }
        }.asLiveData()

    /**
     * Controls are only enabled in portrait orientation.
     */
    private val _isOrientationPortrait = MutableStateFlow(true)
    val isOrientationPortrait = _isOrientationPortrait.asLiveData()

    /**
     * This uses the same pattern as isFloatingVideoVisible with three sources. For example,
     * explicit true and portrait false gives false, whatever the picture-in-picture value is.
     */
    @ExperimentalCoroutinesApi
    val isControlEnabled = flowOf(
        _isControlEnabledExplicit,
        _isOrientationPortrait,
        _isInPictureInPictureMode,
    ).flatMapMerge {
        flow {
            it.collect {
                emit(_isControlEnabledExplicit.value && _isOrientationPortrait.value && !_isInPictureInPictureMode.value)
            }
        }
    }.asLiveData()

    /**
     * Peer video counts as paused only in the Connected state; every other state maps to false.
     */
    val isPausedPeerVideo = statesFlow.map {
        (it as? CallConnectionState.Connected)?.isPeerVideoPaused ?: false
    }.asLiveData()

    private val _isPausedMyVideo = MutableStateFlow(false)
    val isPausedMyVideo = _isPausedMyVideo.asLiveData()

    init {
        // A camera source error pauses my video as an interruption, while leaving the camera-on
        // flag as it was.
        call?.setVideoSource(videoSource)
        videoSource.setStateListener(object : DefaultCameraVideoSource.StateListener {
            override fun onStart(source: DefaultCameraVideoSource) = Unit

            override fun onError(source: DefaultCameraVideoSource, errorCode: Int) {
                pauseMyVideoForced(CallVideoPauseReason.BY_INTERRUPT)
            }

            override fun onStop(source: DefaultCameraVideoSource) = Unit
        })
    }

    override fun onCleared() {
        super.onCleared()
        // The video source comes from getOrCreateInstance, so no-op callbacks keep later camera
        // errors from reaching this cleared ViewModel.
        videoSource.setStateListener(object : DefaultCameraVideoSource.StateListener {
            override fun onStart(source: DefaultCameraVideoSource) = Unit

            override fun onError(source: DefaultCameraVideoSource, errorCode: Int) = Unit

            override fun onStop(source: DefaultCameraVideoSource) = Unit
        })
    }

    fun setInPictureInPictureMode(isPictureInPictureMode: Boolean) {
        _isInPictureInPictureMode.value = isPictureInPictureMode
    }

    private val videoSource: DefaultCameraVideoSource
        get() = DefaultCameraVideoSource.getOrCreateInstance()

    private fun hideControlsIfNeeded() {
        if (shouldHideControls()) {
            setControlEnabled(false)
        }
    }

    private fun shouldHideControls(): Boolean {
        if (!shouldHideControlsOnTick) {
            return false
        }

        val state = statesFlow.value
        if (state is CallConnectionState.Connected) {
            // For example, with a connection at 10000 ms of elapsed realtime and a tick at 14000
            // ms, 4000 >= 4000 holds and controls are hidden.
            return SystemClock.elapsedRealtime() - state.connectedTimeMillis >= 4000
        }
        return false
    }

    fun pauseMyVideo() {
        // This does nothing when the camera is already off or the call is finished. Because
        // _isCameraOn is untouched, resumeMyVideo can later restore the video.
        if (_isCameraOn.value && !isFinished()) {
            pauseMyVideoForced(CallVideoPauseReason.BY_INTERRUPT)
        }
    }

    fun pauseMyVideoForced(reason: CallVideoPauseReason) {
        call?.pauseMyVideo(reason.toPlanetKitVideoPauseReason())
        _isPausedMyVideo.value = true
    }

    override fun performConnectingTimeTick() {
        super.performConnectingTimeTick()
        hideControlsIfNeeded()
    }

    fun resumeMyVideo() {
        if (_isCameraOn.value) {
            resumeMyVideoForced()
        }
    }

    fun resumeMyVideoForced() {
        call?.resumeMyVideo()
        _isPausedMyVideo.value = false
    }

    fun runCameraAppWorkaround() {
        /**
         * While the camera is on but the video source isn't running,
         * restarts it after a short delay and resumes my video.
         */
        if (!_isCameraOn.value) return

        if (!videoSource.isStarted) {
            // After 500 ms on the main thread, start() runs whenever the source is not started.
            // resumeMyVideo then checks the camera flag again at that time.
            Handler(Looper.getMainLooper()).postDelayed({
                videoSource.start()
                resumeMyVideo()
            }, 500)
        }
    }

    fun setCameraOn(isCameraOn: Boolean) {
        // The call is updated before the flag. Turning the camera off is recorded as a user pause,
        // which is distinct from interruption pauses.
        if (isCameraOn) {
            resumeMyVideoForced()
        } else {
            pauseMyVideoForced(CallVideoPauseReason.BY_USER)
        }
        _isCameraOn.value = isCameraOn
    }

    fun setControlEnabled(enabled: Boolean) {
        shouldHideControlsOnTick = false
        _isControlEnabledExplicit.value = enabled
    }

    fun setOrientationPortrait(isPortrait: Boolean) {
        _isOrientationPortrait.value = isPortrait
    }

    fun switchCamera() {
        // Any camera type other than FRONT switches to FRONT.
        videoSource.setCameraType(if (videoSource.getCameraType() == PlanetKitCameraType.FRONT) {
            PlanetKitCameraType.BACK
        } else {
            PlanetKitCameraType.FRONT
        })
    }

    fun toggleCameraOn() {
        setCameraOn(!_isCameraOn.value)
    }

    fun toggleControlEnabled() {
        // Toggling works only while connected and in portrait. It goes through setControlEnabled,
        // so it also ends auto-hiding.
        if (isConnected() && _isOrientationPortrait.value) {
            setControlEnabled(!_isControlEnabledExplicit.value)
        }
    }
}
