/*
 * Wraps the legacy android.hardware.Camera preview as a VideoSource. onStart opens the first
 * camera of the chosen type through a CallListeners object. Its renderer callback wraps each
 * preview buffer in a PreviewFrame, posts it and releases it. Camera events from CallListeners
 * update the preview size, frame rate, mirroring and rotation flag, and are passed on to an
 * optional StateListener. If no preview has started within RETRY_DELAY_MS of onStart, a
 * main-looper handler reopens the camera up to RETRY_COUNT times, then reports an open failure and
 * calls fail(). PreviewConfiguration picks the preview size, fps range and focus mode; the
 * companion holds a shared default resolution, an expiring CameraRegistry and one reusable
 * instance.
 */
package com.linecorp.planetkit.video

import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.annotation.MainThread
import com.linecorp.planetkit.CameraDescriptor
import com.linecorp.planetkit.CallListeners
import com.linecorp.planetkit.CameraPreview
import com.linecorp.planetkit.CameraRegistry
import com.linecorp.planetkit.CameraStartListener
import com.linecorp.andromeda.render.common.RenderRotation
import com.linecorp.planetkit.EmptyMarker
import com.linecorp.planetkit.FrameRunnable
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitVideoResolution
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * cameraFlag goes only to PreviewConfiguration, where its lowest bit lowers the fps target from 30
 * to 20; the default 0 keeps 30.
 */
class DefaultCameraVideoSource @JvmOverloads constructor(
    cameraFlag: Int = 0,
) : VideoSource() {
    /**
     * Assigned once in init; it holds the pending device that onStop and onRelease detach under
     * its locks.
     */
    private val cameraManager: CallListeners
    /**
     * Set by onPreviewStart and cleared by onPreviewStop, so it is null whenever no preview is
     * running.
     */
    private var previewSize: Camera.Size? = null
    /**
     * Counts reopen attempts made by OpenRetryHandler; onStart resets it only when it starts a new
     * retry chain.
     */
    private val retryCount = AtomicInteger(0)
    /**
     * Set true by onPreviewStart and false by onStop; it decides whether onStart schedules retries
     * and whether a retry message does anything.
     */
    private val cameraOpened = AtomicBoolean(false)

    @Synchronized
    fun getCameraType() = cameraType
    @Synchronized
    fun setCameraType(value: PlanetKitCameraType) {
        PlanetKitLogger.verboseInternal(TAG, this, "setCameraType type: $value")
        cameraType = value
        if (state == State.STARTED) {
            openCamera(cameraType)
        }
    }

    /**
     * Resolved once at construction; see defaultCameraType for the fallback order.
     */
    private var cameraType: PlanetKitCameraType = defaultCameraType()

    /**
     * Also called from the camera callbacks, with the preview range's fps on start and 0 on stop.
     */
    fun setFrameRate(frameRate: Int) {
        this.frameRate = frameRate
    }

    override fun getRotation() = frameRate
    private var frameRate: Int = 0

    @Synchronized
    fun isMirrorMode() = mirrorMode
    @Synchronized
    fun setMirrorMode(isMirror: Boolean) {
        PlanetKitLogger.verboseInternal(TAG, this, "setMirrorMode isMirror: $isMirror")
        mirrorMode = isMirror
        if (state == State.STARTED) {
            openCamera(cameraType)
        }
    }

    /**
     * Read by the renderer for every frame and handed to each PreviewFrame.
     */
    private var mirrorMode: Boolean = false

    /**
     * defaultResolution lives in the companion, so it is shared by every instance and read here
     * only in init.
     */
    fun getDefaultResolution(): PlanetKitVideoResolution {
        synchronized(defaultResolution) {
            return defaultResolution
        }
    }

    /**
     * Affects only instances built afterwards, because each instance copies the resolution into
     * its PreviewConfiguration in init.
     */
    fun setManualResolution(resolution: PlanetKitVideoResolution) {
        synchronized(defaultResolution) {
            PlanetKitLogger.verboseInternal(TAG, this, "ManualResolution $resolution")
            defaultResolution = resolution
        }
    }

    /**
     * Recomputes the shared default, raising THUMBNAIL or QVGA to VGA.
     */
    fun resetResolution() {
        synchronized(defaultResolution) {
            defaultResolution = resolveDefaultResolution()
        }
    }

    fun setStateListener(listener: StateListener?) {
        PlanetKitLogger.verboseInternal(TAG, this, "setStateListener listener: $listener")
        stateListener = listener
    }

    /**
     * Cleared by onRelease, after which every ?.-guarded notification is skipped.
     */
    private var stateListener: StateListener? = null
    /**
     * Normalized rotation from the sensor orientation, set in onPreviewStart and passed to every
     * PreviewFrame.
     */
    private var flag: Int = 0

    /**
     * Nulled by onRelease, which turns later ?.-guarded scheduling into no-ops.
     */
    private var retryHandler: Handler? = null

    /**
     * Runs on the main looper and drives the retry chain. With RETRY_COUNT 4 and a 1000 ms delay,
     * reopens happen about 1, 2, 3 and 4 s after onStart, and the message at about 5 s finds the
     * count at 5 and reports ERROR_CODE_OPEN_FAIL.
     */
    inner class OpenRetryHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                // Only message code 0 is ever sent, by onStart and by this handler itself.
                if (msg.what != 0) return
                synchronized(this) {
                    // Once onPreviewStart has set cameraOpened, or the source has left STARTED,
                    // the message does nothing and schedules no successor, which ends the chain.
                    if (state == State.STARTED && !cameraOpened.get()) {
                        if (retryCount.incrementAndGet() <= RETRY_COUNT) {
                            PlanetKitLogger.infoInternal(TAG, this, "Camera is not opened after $RETRY_DELAY_MS ms, retry open camera.")
                            // Reopens with the same two calls that onStart makes, then queues the
                            // next check.
                            openCamera(cameraType)
                            cameraManager.retryPreview()
                            retryHandler?.sendEmptyMessageDelayed(0, RETRY_DELAY_MS)
                        } else {
                            PlanetKitLogger.infoInternal(TAG, this, "Camera is not opened after $RETRY_COUNT retries, stopping this camera.")
                            // The listener hears about the error before fail() changes the
                            // source's state.
                            stateListener?.onError(this@DefaultCameraVideoSource, StateListener.ERROR_CODE_OPEN_FAIL)
                            fail()
                        }
                    }
                }
            } catch (e: Exception) {
                // errors while retrying are ignored
            }
        }
    }

    init {
        // The resolution is captured here once; later changes to the shared default do not reach
        // this configuration.
        cameraManager = CallListeners(PreviewConfiguration(cameraFlag, getDefaultResolution()))
        // Each buffer is wrapped, posted and then released as soon as postFrameData returns;
        // PreviewFrame.release ignores a second call.
        cameraManager.setRenderer { previewData, device ->
            val frame = PreviewFrame(previewData, flag, mirrorMode, getCurrentTimeNanos())
            postFrameData(frame)
            frame.release()
        }
        cameraManager.setCameraListener(object : CallListeners.CameraEventListener {
            override fun onPreviewStart(device: CameraDescriptor, parameters: Camera.Parameters) {
                PlanetKitLogger.infoInternal(TAG, this@DefaultCameraVideoSource, "onPreviewStart=$device started with $parameters")
                previewSize = parameters.previewSize
                // Front-facing devices are mirrored, and so is every device when no front camera
                // is available; this overrides setMirrorMode.
                mirrorMode = (device.facing == CameraDescriptor.Facing.FRONT) || !PlanetKitCameraType.FRONT.isAvailable
                // Stored for the renderer, which passes it into every PreviewFrame.
                flag = RenderRotation.fromDegree(device.sensorOrientation).normalized
                val previewFpsRange = IntArray(2)
                parameters.getPreviewFpsRange(previewFpsRange)
                // getPreviewFpsRange fills values scaled by 1000, so they are divided back to fps
                // before being stored as the frame rate.
                val fps = maxOf(previewFpsRange[0], previewFpsRange[1]) / 1000
                setFrameRate(fps)
                // Set before the listener is told, so a retry message that runs afterwards finds
                // the camera open and stops the chain.
                cameraOpened.set(true)
                stateListener?.onStart(this@DefaultCameraVideoSource)
                // Zero is reported when the parameters held no preview size.
                val previewWidth = previewSize?.width ?: 0
                val previewHeight = previewSize?.height ?: 0
                setPreviewSize(previewWidth, previewHeight)
                setMirrored(device.facing == CameraDescriptor.Facing.FRONT)
                // A preview that starts while PAUSED is flushed at once, the same as onPause does.
                if (state == State.PAUSED) {
                    cameraManager.flushPreview()
                }
            }

            override fun onPreviewStop(device: CameraDescriptor) {
                PlanetKitLogger.infoInternal(TAG, this@DefaultCameraVideoSource, "onPreviewStop=$device")
                previewSize = null
                // The frame rate reads 0 while no preview runs.
                setFrameRate(0)
                stateListener?.onStop(this@DefaultCameraVideoSource)
            }

            override fun onCameraEvict(device: CameraDescriptor) {
                PlanetKitLogger.warnInternal(TAG, this@DefaultCameraVideoSource, "onCameraEvict=$device")
                stateListener?.onError(this@DefaultCameraVideoSource, StateListener.ERROR_CODE_EVICT)
                // Eviction and open failure follow the same path: notify with a distinct error
                // code, then fail().
                fail()
            }

            override fun onCameraOpenFail(device: CameraDescriptor) {
                PlanetKitLogger.errorInternal(TAG, this@DefaultCameraVideoSource, "onCameraOpenFail=$device")
                stateListener?.onError(this@DefaultCameraVideoSource, StateListener.ERROR_CODE_OPEN_FAIL)
                fail()
            }
        })
        // The handler is bound to the main looper whatever thread constructs the source, so
        // retries run on the same thread as the @MainThread callbacks.
        val mainLooper = Looper.getMainLooper()
        retryHandler = OpenRetryHandler(mainLooper)
        PlanetKitLogger.verboseInternal(TAG, this, "init type: $cameraType, flag: $cameraFlag")
    }

    @MainThread
    override fun onPause() {
        cameraManager.flushPreview()
    }

    @MainThread
    override fun onRelease() {
        // Pending retry messages are dropped before the handler reference is lost.
        retryHandler?.removeMessages(0)
        retryHandler = null
        // Locks are taken in the order cameraManager, then pendingLock, the same order as in
        // onStop.
        synchronized(cameraManager) {
            synchronized(cameraManager.pendingLock) {
                // detach the current device and close it off the caller's thread
                val device = cameraManager.pendingCamera
                cameraManager.pendingCamera = null
                if (device != null) {
                    CallListeners.EXECUTOR.execute(FrameRunnable(cameraManager, device))
                }
            }
        }
        // Cleared last, so notifications that run after this point are skipped.
        stateListener = null
    }

    /**
     * Prefers FRONT, then BACK; if neither is available it still returns FRONT and logs a warning.
     */
    private fun defaultCameraType(): PlanetKitCameraType {
        val front = PlanetKitCameraType.FRONT
        if (front.isAvailable) {
            return front
        }
        val back = PlanetKitCameraType.BACK
        if (back.isAvailable) {
            return back
        }
        PlanetKitLogger.warnInternal(TAG, this, "Not found available camera!")
        return front
    }

    /**
     * Only the first camera of the type is used. With an empty list nothing opens, cameraOpened
     * stays false, and a started source ends with the retry handler's open-failure report.
     */
    private fun openCamera(type: PlanetKitCameraType) {
        val cameras = deviceManager.getCameras(type.deviceType)
        if (cameras.size > 0) {
            cameraManager.openCamera(cameras[0])
        }
    }

    @MainThread
    override fun onStart() {
        // The retry chain starts only if the camera is not yet open; its count is reset and any
        // stale message is removed, so at most one chain is queued.
        openCamera(cameraType)
        cameraManager.retryPreview()
        if (!cameraOpened.get()) {
            retryCount.set(0)
            retryHandler?.removeMessages(0)
            retryHandler?.sendEmptyMessageDelayed(0, RETRY_DELAY_MS)
        }
    }

    /**
     * Unlike onRelease, this keeps the retry handler and listener; clearing cameraOpened lets the
     * next onStart start a fresh retry chain.
     */
    override fun onStop(reason: VideoSourceStopReason) {
        super.onStop(reason)
        synchronized(cameraManager) {
            synchronized(cameraManager.pendingLock) {
                // detach the current device and close it off the caller's thread
                val device = cameraManager.pendingCamera
                cameraManager.pendingCamera = null
                if (device != null) {
                    CallListeners.EXECUTOR.execute(FrameRunnable(cameraManager, device))
                }
            }
        }
        cameraOpened.set(false)
    }

    override fun isSupported(): Boolean {
        return true
    }

    @Keep
    interface StateListener {
        @Retention(AnnotationRetention.SOURCE)
        annotation class StateListenerSourceMarker

        @DefaultCameraVideoSource.StateListener.StateListenerSourceMarker
        fun onStart(videoSource: DefaultCameraVideoSource)
        @DefaultCameraVideoSource.StateListener.StateListenerSourceMarker
        fun onStop(videoSource: DefaultCameraVideoSource)
        @DefaultCameraVideoSource.StateListener.StateListenerSourceMarker
        fun onError(videoSource: DefaultCameraVideoSource, error: Int)

        companion object {
            const val ERROR_CODE_EVICT = 1
            const val ERROR_CODE_OPEN_FAIL = 2
        }
    }

    /**
     * configure clears earlier results, then chooses the preview size, fps range and focus mode,
     * and writes them into the camera parameters.
     */
    class PreviewConfiguration(
        private val flag: Int,
        private val preferredResolution: PlanetKitVideoResolution,
    ) : CameraStartListener {

        override fun configure(device: CameraDescriptor, parameters: Camera.Parameters) {
            reset()

            // Any other resolution gives a 0 × 0 budget; no size passes the filter, and the
            // fallback picks the 16-aligned size with the smallest area.
            val width = when (preferredResolution) {
                PlanetKitVideoResolution.THUMBNAIL -> 176
                PlanetKitVideoResolution.QVGA -> 320
                PlanetKitVideoResolution.VGA -> 640
                PlanetKitVideoResolution.HD -> 1280
                else -> 0
            }
            val height = when (preferredResolution) {
                PlanetKitVideoResolution.THUMBNAIL -> 144
                PlanetKitVideoResolution.QVGA -> 240
                PlanetKitVideoResolution.VGA -> 480
                PlanetKitVideoResolution.HD -> 720
                else -> 0
            }

            PlanetKitLogger.infoInternal(TAG, this, "Preferred Camera Resolution $width x $height")

            // first determine preview size
            previewWidth = -1
            previewHeight = -1
            val cameraPreviewSizes = parameters.supportedPreviewSizes
            if (cameraPreviewSizes != null && cameraPreviewSizes.size > 0) {
                val sizes = ArrayList<Camera.Size>(cameraPreviewSizes.size)

                // filter out preview sizes that are over size budget
                for (size in cameraPreviewSizes)
                    // For example, a VGA budget of 640 × 480 with sizes 1280×720, 640×480 and
                    // 352×288 keeps only 640×480 and 352×288.
                    if (size.width <= width && size.height <= height)
                        sizes.add(size)

                // pick the first preset size that is supported within the budget
                var index = -1
                // The presets run from largest to smallest, so the largest preset inside the
                // budget wins; in the example above that is 640×480.
                outer@ for ((i, size) in presetPreviewSizes.withIndex()) {
                    for (sizem in sizes) {
                        if (sizem.width == size[0] && sizem.height == size[1]) {
                            index = i
                            break@outer
                        }
                    }
                }
                if (index >= 0) {
                    previewWidth = presetPreviewSizes[index][0]
                    previewHeight = presetPreviewSizes[index][1]
                } else {
                    // Select the 16-aligned size whose area is closest to the preferred resolution:
                    var diff = Integer.MAX_VALUE
                    var foundSize: Camera.Size? = null
                    for (size in cameraPreviewSizes) {
                        val w = size.width
                        val h = size.height

                        if (w % 16 == 0 && h % 16 == 0) {
                            val currentdiff = Math.abs(w * h - width * height)
                            if (currentdiff < diff) {
                                foundSize = size
                                diff = currentdiff
                            }
                        }
                    }
                    if (foundSize != null) {
                        previewWidth = foundSize.width
                        previewHeight = foundSize.height
                    }
                }
            }

            // Fills minFps and maxFps, which are applied further down.
            applyFpsRange(parameters, true)

            focusMode = null
            // find best camera focus mode
            val focusModes = parameters.supportedFocusModes
            if (focusModes != null) {
                // Continuous video focus is preferred over continuous picture; with neither,
                // focusMode stays null and the camera keeps its current mode.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }
            }

            PlanetKitLogger.verboseInternal(TAG, this, toString())

            parameters.setPreviewSize(previewWidth, previewHeight)
            // maxFps -1 means nothing was found, so fps is left alone; minFps stays -1 only on the
            // frame-rate-list path, which sets a single rate.
            if (maxFps != -1) {
                if (minFps == -1)
                    parameters.previewFrameRate = maxFps
                else
                    parameters.setPreviewFpsRange(minFps, maxFps)
            }
            if (!TextUtils.isEmpty(focusMode))
                parameters.focusMode = focusMode
        }

        private var previewWidth: Int = 0
        private var previewHeight: Int = 0
        /**
         * Lowest bit of the flag set means 20 fps, otherwise 30.
         */
        private var targetFps = if ((flag and 1) != 0) 20 else 30
        private var minFps = -1
        private var maxFps = -1
        private var focusMode: String? = null

        private fun reset() {
            previewWidth = -1
            previewHeight = -1
            minFps = -1
            maxFps = -1
            focusMode = null
        }

        // find max fps, limited to the target fps when findTarget is set
        @Suppress("deprecation")
        fun applyFpsRange(parameters: Camera.Parameters, findTarget: Boolean) {
            val list = parameters.supportedPreviewFpsRange
            if (list != null && list.size > 0) {
                minFps = -1
                maxFps = -1
                for (range in list) {
                    // swap min/max to normalize
                    var min = range[0]
                    var max = range[1]
                    if (min > max) {
                        val temp = min
                        min = max
                        max = temp
                    }
                    // keep the range with the highest max fps
                    if (!findTarget || max <= targetFps * 1000) {
                        // Strictly greater, so among ranges with the same max the first one listed
                        // is kept.
                        if (maxFps < max) {
                            maxFps = max
                            minFps = min
                        }
                    }
                }
            } else {
                // This path compares plain fps values with targetFps and leaves minFps at -1, so
                // configure sets a single preview frame rate.
                val frameRates = parameters.supportedPreviewFrameRates
                minFps = -1
                maxFps = -1
                for (i in frameRates) {
                    if (i > targetFps && findTarget) continue
                    maxFps = maxOf(maxFps, i)
                }
            }
            // When nothing fits under the target, the search reruns with no limit; since that call
            // passes false, it recurses at most once.
            if (findTarget && maxFps == -1) {
                applyFpsRange(
                    parameters,
                    false
                )
            }
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("Configuration{")
            sb.append("flag=").append(Integer.toHexString(flag))
            sb.append(", previewWidth=").append(previewWidth)
            sb.append(", previewHeight=").append(previewHeight)
            sb.append(", minFps=").append(minFps)
            sb.append(", maxFps=").append(maxFps)
            sb.append(", focusMode='").append(focusMode).append('\'')
            sb.append('}')
            return sb.toString()
        }

        companion object {
            private val presetPreviewSizes = arrayOf(
                intArrayOf(1280, 720),
                intArrayOf(640, 480),
                intArrayOf(320, 240)
            )
        }
    }

    class PreviewFrame(
        private val previewData: EmptyMarker,
        private val flags: Int,
        private val keyFrame: Boolean,
        override val timestamp: Long,
    ) : VideoFrame {
        /**
         * ByteBuffer.wrap shares the preview array rather than copying it; every accessor casts
         * previewData to CameraPreview.PreviewData and fails on any other type.
         */
        override val buffer: ByteBuffer = ByteBuffer.wrap((previewData as CameraPreview.PreviewData).data)

        override val size: Int get() = (previewData as CameraPreview.PreviewData).data.size
        override val isKeyFrame: Boolean get() = keyFrame
        override val format: SourceFormat get() = SourceFormat.NV21
        override val width: Int get() = (previewData as CameraPreview.PreviewData).width
        override val height: Int get() = (previewData as CameraPreview.PreviewData).height
        override val stride: Int get() = flags

        /**
         * Guarded by the instance lock and the released flag, so the preview data is released at
         * most once however often this is called.
         */
        override fun release() = synchronized(this) {
            if (!released) {
                (previewData as CameraPreview.PreviewData).release()
                released = true
            }
        }

        private var released = false

        companion object {
            @Suppress("unused")
            @JvmStatic
            fun noOp() {
            }
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Advertisement

    companion object {
        private const val TAG = "DefaultCameraVideoSource"
        private const val RETRY_COUNT = 4
        private const val RETRY_DELAY_MS = 1000L

        /**
         * Shared by all instances; set by the companion init and changed by setManualResolution or
         * resetResolution.
         */
        private var defaultResolution: PlanetKitVideoResolution

        private var cameraRegistry: CameraRegistry? = null
        private var managerCreatedAt: Long = 0L

        private var instance: DefaultCameraVideoSource? = null

        // the registry is recreated when it is older than ten minutes
        private val deviceManager: CameraRegistry
            get() {
                // The registry is rebuilt when it is more than 600000 ms old: one created at
                // uptime 0 is reused at 600000 ms and replaced at 600001 ms.
                synchronized(DefaultCameraVideoSource::class.java) {
                    val now = SystemClock.uptimeMillis()
                    if (cameraRegistry == null) {
                        cameraRegistry = CameraRegistry()
                        managerCreatedAt = now
                    } else if ((managerCreatedAt + 10 * 60 * 1000) < now) {
                        cameraRegistry = CameraRegistry()
                        managerCreatedAt = now
                    }
                }
                return cameraRegistry!!
            }

        fun setSharedFlag(flag: Boolean) {
            VideoSource.setDebugDumpEnabled(flag)
        }

        private fun resolveDefaultResolution(): PlanetKitVideoResolution {
            val resolution = VideoSource.getSuitableResolution()
            // THUMBNAIL and QVGA are raised to VGA; every other suggested resolution is kept.
            return if ((resolution == PlanetKitVideoResolution.THUMBNAIL || resolution == PlanetKitVideoResolution.QVGA)) {
                PlanetKitVideoResolution.VGA
            } else {
                resolution
            }
        }

        @Synchronized
        fun getOrCreateInstance(): DefaultCameraVideoSource {
            // A new instance, built with cameraFlag 0, replaces the cached one only when none
            // exists or the old one is RELEASED.
            if (instance == null || instance?.state == State.RELEASED) {
                instance = DefaultCameraVideoSource()
            }
            return instance!!
        }

        init {
            defaultResolution = resolveDefaultResolution()
        }
    }
}
