/*
 * Defines the base class for a video source that feeds frames to remote peers and local previews,
 * with a one-way lifecycle and a frame path. Lifecycle calls (start, pause, stop, release) are
 * synchronized on the instance and move `state` through IDLED, PREPARED, STARTED, PAUSED, STOPPED
 * and RELEASED, invoking the subclass hooks and notifying the current `VideoSourceListener`.
 * Frames enter through postFrameData, pass an optional interceptor under a separate `lock`, and
 * are handed to the listener; an interceptor may also deliver processed frames later through its
 * callback. A FrameDumper shared by every instance and a per-instance LogThrottler limit debug
 * output.
 */
package com.linecorp.planetkit.video

import android.os.SystemClock
import androidx.annotation.IntDef
import androidx.annotation.Keep
import androidx.annotation.MainThread
import com.linecorp.planetkit.DeviceSpec
import com.linecorp.planetkit.video.internal.CPULevel
import com.linecorp.planetkit.MediaTrack2
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitError
import com.linecorp.planetkit.PlanetKitException
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitVideoResolution
import com.linecorp.planetkit.VideoController
import com.linecorp.planetkit.VideoFrameListener
import com.linecorp.planetkit.VideoSourceListener
import com.linecorp.planetkit.VideoStream
import com.linecorp.planetkit.internal.util.WriteBufferToFile
import com.linecorp.planetkit.ui.PlanetKitVideoView
import java.nio.ByteBuffer

/**
 * Represents the source of video frame which will be sent to remote peers.
 * You can provide frame buffers to plug in a custom video source.
 * Video source preparation and release must be on UI thread.
 */
abstract class VideoSource {
    /**
     * State for one time use
     */
    enum class State {
        IDLED, PREPARED, STARTED, PAUSED, STOPPED, RELEASED
    }

    /**
     * Frame contract for postFrameData; only `timestamp` is checked here (it must be positive),
     * while `size` drives both logging and how many bytes the dumper writes.
     */
    interface VideoFrame {
        val size: Int
        val buffer: ByteBuffer
        val width: Int
        val height: Int
        val timestamp: Long
        val stride: Int
        val isKeyFrame: Boolean
        val format: SourceFormat
        fun release()
    }

    /**
     * Monitor guarding `interceptor` and the interceptor callback path, kept separate from the
     * instance monitor used by the lifecycle methods.
     */
    private val lock = Object()
    private var listener: VideoSourceListener? = null

    var state: State = State.IDLED
        private set

    /**
     * Becomes true on the first successful start and is never cleared, so isPrepared stays true
     * after stop or release.
     */
    private var prepared = false

    /**
     * Stays 0 until setPreviewSize is called, so a listener set earlier receives onSizeChanged(0,
     * 0).
     */
    private var previewWidth = 0
    private var previewHeight = 0

    private var mirrored = false

    @Keep
    enum class VideoSourceStopReason {
        BY_USER,
        FAILED,
    }

    /**
     * Null until the first successful stop or fail; kept across later restarts.
     */
    private var stopReason: VideoSourceStopReason? = null

    @Synchronized
    fun getLastStopReason(): VideoSourceStopReason? {
        return stopReason
    }

    private var streamOption: VideoStream? = null

    private var videoController: VideoController? = null

    private var interceptor: PlanetKitVideoInterceptor? = null

    private val logThrottler = LogThrottler()

    /**
     * Zero or negative timestamps are rejected, for example a frame built with timestamp 0.
     */
    private fun isValidFrame(data: VideoFrame): Boolean {
        return data.timestamp > 0L
    }

    /**
     * Returns false when the source is not STARTED, the frame has a non-positive timestamp, or no
     * listener is set. A frame dropped by the interceptor returns true even though nothing is
     * delivered.
     */
    fun postFrameData(srcData: VideoFrame): Boolean {
        if (!isStarted || !isValidFrame(srcData)) {
            PlanetKitLogger.warnInternal(TAG, this, "Not able to post video frame" +
                    " due to Video Source error or video frame is invalid")
            PlanetKitLogger.warnInternal(TAG, this, "Unaccepted video frame")
            return false
        }

        // Input-side dump runs before interception, so with an interceptor the input and output
        // dumps can differ.
        sharedFrameDumper.dumpFrame(false, srcData)

        // The interceptor is read and invoked under `lock`, so setInterceptor cannot swap it
        // halfway through a frame.
        val aftData = synchronized(lock) {
            interceptor?.let {
                val afterFrame = it.onFrameIntercept(srcData)
                if (afterFrame == null) {
                    logThrottler.logOnce(this@VideoSource, "Returned null frame by onFrameIntercept")
                    // Non-local return out of postFrameData: a null result from onFrameIntercept
                    // means the interceptor took the frame, and processed output may arrive later
                    // via onFrameProcessed.
                    return true
                }
                afterFrame
            } ?: srcData
        }

        sharedFrameDumper.dumpFrame(true, aftData)

        logThrottler.logEvery(this,"postFrameData: frame data size(${aftData.size})")

        // Copied to a local so the null check and the call use the same listener even if
        // setListener or release runs concurrently.
        val videoSourceListener = this.listener
        if (videoSourceListener == null) {
            PlanetKitLogger.warnInternal(TAG, this, "Unaccepted video frame")
            return false
        }
        videoSourceListener.onStatusChanged(this, aftData)

        return true
    }

    /**
     * @param mirrored represents mirrored status which changes the direction of view.
     */
    fun setMirrored(mirrored: Boolean) {
        // The value is always stored, but it is only forwarded while started. start and
        // setListener push the stored value later.
        this.mirrored = mirrored
        if (!isStarted) {
            return
        }
        (listener as? VideoFrameListener)?.setFrontCamera(mirrored)
    }

    /**
     * Rotation option for video frame
     */
    @IntDef(ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270 )
    @Retention(AnnotationRetention.SOURCE)
    annotation class VideoRotation

    /**
     * a callback which is on UI thread returns true if your video source is supported on the current device.
     * Video source can be invalid when this method return false.
     *
     * @return is current device supported for defined source or not.
     */
    abstract fun isSupported(): Boolean

    /**
     * a callback which is on UI thread before `onStart()` called.
     */
    @MainThread
    protected open fun onPrepare() {}

    /**
     * a callback which is on UI thread when `VideoSource.start()` is called.
     */
    protected abstract fun onStart()

    /**
     * a callback which is on UI thread when `VideoSource.pause()` is called.
     */
    protected abstract fun onPause()

    /**
     * a callback which is on UI thread when `VideoSource.stop()` is called.
     */
    @MainThread
    protected open fun onStop(reason: VideoSourceStopReason) {}

    /**
     * Called by release after the state is already RELEASED and before the video controller is
     * released and the listener detached.
     */
    protected abstract fun onRelease()

    /**
     * Passing null removes the interceptor; a non-null one also gets an OnFrameProcessedListener
     * bound to this source.
     */
    fun setInterceptor(interceptor: PlanetKitVideoInterceptor?) {
        PlanetKitLogger.verboseInternal(TAG, this, "setVideoSourceInterceptor interceptor: $interceptor")

        synchronized(lock) {
            this.interceptor = interceptor
        }

        interceptor?.apply {
            onFrameProcessedListener = object : PlanetKitVideoInterceptor.OnFrameProcessedListener {
                override fun onFrameProcessed(data: VideoFrame) {
                    synchronized(lock) {
                        // Processed frames are dropped if the source has left STARTED, the
                        // timestamp is not positive, or no interceptor is currently set on this
                        // source.
                        if (!isStarted || !isValidFrame(data) || this@VideoSource.interceptor == null) {
                            return
                        }
                        // Only the output-side dump runs here, and it advances the shared dump
                        // counter just as postFrameData does.
                        sharedFrameDumper.dumpFrame(true, data)
                        logThrottler.logEvery(this,"onFrameProcessed: frame size ${data.size}")
                        listener?.onStatusChanged(this@VideoSource, data)
                    }
                }
            }
        }
    }

    /**
     * Get the rotation of the video source.
     * @return one of ROTATION_0, ROTATION_90, ROTATION_180, ROTATION_270.
     */
    @VideoRotation
    abstract fun getRotation(): Int

    /**
     * Setting the same listener again is a no-op. Otherwise the previous listener is told
     * onStopped, and the new one gets the stored preview size and mirror flag before it starts
     * receiving frames.
     */
    @Synchronized
    fun setListener(listener: VideoSourceListener) {
        if (this.listener == listener) {
            return
        }
        PlanetKitLogger.verboseInternal(TAG, this, "setVideoSourceListener:$listener")
        this.listener?.onStopped(this)
        listener.onSizeChanged(previewWidth, previewHeight)
        this.listener = listener
        (listener as? VideoFrameListener)?.setFrontCamera(mirrored)
    }

    /**
     * a callback which is on UI thread defined to get the current video source time in nano-second.
     *
     * @return time in nano-second
     */
    fun getCurrentTimeNanos(): Long {
        // Uses the elapsed-since-boot clock, which keeps counting in deep sleep and is not
        // wall-clock time.
        return SystemClock.elapsedRealtimeNanos()
    }

    @Synchronized
    fun stop(): Boolean {
        return stopWithReason(VideoSourceStopReason.BY_USER)
    }

    /**
     * Valid only from STARTED; the listener is notified with onEnded after the subclass onPause
     * hook.
     */
    @Synchronized
    fun pause(): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "pause")
        if (state != State.STARTED) {
            logInvalidStateChange(State.PAUSED)
            return false
        }
        changeState(State.PAUSED)
        onPause()
        listener?.onEnded(this)
        return true
    }

    @Synchronized
    fun release(): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "release")
        // Release is refused only for a source already released. From
        // STARTED it goes straight to RELEASED without calling onStop.
        if (state == State.RELEASED) {
            logInvalidStateChange(State.RELEASED)
            return false
        }
        changeState(State.RELEASED)
        onRelease()
        videoController?.release()
        listener?.onStopped(this)
        listener = null
        return true
    }

    /**
     * Allowed from any state except STARTED and RELEASED, so a paused, stopped or prepared source
     * can be restarted. The PREPARED step and onPrepare run only on the first start, from IDLED.
     */
    fun start(): Boolean {
        synchronized(this@VideoSource) {
            PlanetKitLogger.verboseInternal(TAG, this, "start")
            if (state == State.STARTED || state == State.RELEASED) {
                logInvalidStateChange(State.STARTED)
                return false
            }

            if (state == State.IDLED) {
                synchronized(this@VideoSource) {
                    PlanetKitLogger.verboseInternal(TAG, this, "prepare")
                    if (state != State.IDLED) {
                        logInvalidStateChange(State.PREPARED)
                        return@synchronized
                    }
                    changeState(State.PREPARED)
                    onPrepare()

                    // On the first start the listener receives onStarted during preparation,
                    // before onStart runs.
                    listener?.onStarted(this)
                }
            }

            prepared = true

            changeState(State.STARTED)

            // The mirror flag is pushed after onStart because setMirrored does not forward it
            // while the source is not started.
            onStart()
            (listener as? VideoFrameListener)?.setFrontCamera(mirrored)

            // Direction is read from rxEnabled at this moment; changing it later has no effect
            // until the next start.
            listener?.onFormatChanged(this, if (rxEnabled) MediaTrack2.Direction.TXRX else MediaTrack2.Direction.TX)
            return true
        }
    }

    /**
     * Preview size of the video source.
     * @param width preview width of the video source.
     * @param height preview height of the video source.
     */
    fun setPreviewSize(width: Int, height: Int) {
        // Stored in every state so that a later setListener can report it, but forwarded as
        // onFrameSizeChanged only while STARTED.
        previewWidth = width
        previewHeight = height

        PlanetKitLogger.infoInternal(TAG, this, "Updating preview size to width=$width, height=$height")
        if (isStarted) {
            listener?.onFrameSizeChanged(this, previewWidth, previewHeight)
        }
    }

    /**
     * Called only from the synchronized lifecycle methods, which keep state transitions
     * serialized.
     */
    private fun changeState(newState: State) {
        PlanetKitLogger.infoInternal(TAG, this, "state changing from $state to $newState")
        state = newState
    }

    private fun logInvalidStateChange(newState: State) {
        PlanetKitLogger.warnInternal(
            TAG, this, "invalid action to change state from $state to $newState"
        )
    }

    constructor()

    // selects TXRX or TX direction when the source starts
    private var rxEnabled = true

    fun setRxEnabled(enabled: Boolean) {
        rxEnabled = enabled
    }

    fun isRxEnabled(): Boolean {
        return rxEnabled
    }

    /**
     * The first call creates a VideoController bound to this source and a VideoStream (built with
     * false). Later calls reuse them and only add the view as a transmit output.
     */
    fun addVideoView(view: PlanetKitVideoView) {
        PlanetKitLogger.verboseInternal(TAG, this, "addMyVideoView $view")
        synchronized(this@VideoSource) {
            if (videoController == null) {
                videoController = VideoController(PlanetKit.applicationContext)
                videoController!!.setVideoSource(this@VideoSource)
            }
            if (streamOption == null) {
                streamOption = VideoStream(false)
                videoController!!.setVideoStream(streamOption!!)
            }
            videoController!!.addTxOutput(view)
        }
    }

    /**
     * Does nothing when no view was ever added, because the controller is still null.
     */
    fun removeVideoView(view: PlanetKitVideoView) {
        PlanetKitLogger.verboseInternal(TAG, this, "removeMyVideoView $view")
        synchronized(this@VideoSource) {
            videoController?.removeTxOutput(view)
        }
    }

    fun getPreviewWidth() : Int {
        return previewWidth
    }

    fun getPreviewHeight() : Int {
        return previewHeight
    }

    @get:Synchronized
    val isPrepared: Boolean
        get() {
            return prepared
        }

    @get:JvmName("isStarted")
    @get:Synchronized
    val isStarted: Boolean
        get() {
            return state == State.STARTED
        }

    @get:Synchronized
    val isPaused: Boolean
        get() {
            return state == State.PAUSED
        }

    @get:Synchronized
    val isStopped: Boolean
        get() {
            return state == State.STOPPED
        }


    /**
     * Valid from STARTED or PAUSED. The reason is recorded after onStop and the listener is
     * notified with onPaused. An exception: a user stop on a source that has already stopped with
     * FAILED changes only the stored reason to BY_USER and returns false.
     */
    @Synchronized
    open fun stopWithReason(reason: VideoSourceStopReason): Boolean {
        PlanetKitLogger.verboseInternal(TAG, this, "stop reason: $reason")
        if (state == State.STOPPED && reason == VideoSourceStopReason.BY_USER
            && stopReason == VideoSourceStopReason.FAILED) {
            PlanetKitLogger.infoInternal(TAG, this,
                "Already stopped, overwriting lastStopReason from FAILED to BY_USER")
            stopReason = VideoSourceStopReason.BY_USER
            return false
        }
        if (state != State.STARTED && state != State.PAUSED) {
            logInvalidStateChange(State.STOPPED)
            return false
        }
        changeState(State.STOPPED)
        onStop(reason)
        stopReason = reason
        listener?.onPaused(this)
        return true
    }

    @Synchronized
    fun fail() {
        stopWithReason(VideoSourceStopReason.FAILED)
    }

    /**
     * One instance is shared by all sources through the companion object, so frames from every
     * source advance the same counter.
     */
    class FrameDumper {

        var frameIndex = 0
        var dumpEnabled = false

        /**
         * `frameIndex` advances only on output-side calls. When it equals DUMP_FRAME_LIMIT, the
         * next input and output calls each write their frame, and the output write resets the
         * index to 0. With postFrameData calling input then output, frames 1 to 150 are counted
         * and frame 151 is written on both sides.
         */
        fun dumpFrame(isAfterAppProcessing: Boolean, data: VideoFrame) {
            if (!dumpEnabled) {
                return
            }

            if (frameIndex == DUMP_FRAME_LIMIT) {
                val buffer = data.buffer
                val postfix = if (isAfterAppProcessing) "/frame_output" else "/frame_input"
                val storageContext = PlanetKit.applicationContext
                val externalFileDir = storageContext.getExternalFilesDir(null)
                if (externalFileDir != null) {
                    val path = externalFileDir.absolutePath + postfix + ".raw"
                    PlanetKitLogger.verboseInternal(TAG, this, "Try to write -> size:${data.size} " +
                            "remaining:${buffer.remaining()} : $path")
                    // Writes `data.size` bytes from the frame buffer to a fixed file name per side
                    // under the app's external files directory.
                    WriteBufferToFile.getInstance().writeBuffer(path, buffer, data.size)
                } else {
                    PlanetKitLogger.verboseInternal(TAG, this, "Shared storage is not" +
                            " currently available")
                }
                if (isAfterAppProcessing) {
                    frameIndex = 0
                }
                return
            }

            if (isAfterAppProcessing) {
                frameIndex++
            }
        }

        companion object {
            const val DUMP_FRAME_LIMIT = 150
        }
    }

    /**
     * Throttles log lines per source instance; a single counter is shared by every logEvery
     * message.
     */
    class LogThrottler {
        var logged: Boolean = false
        var counter = LOG_INTERVAL

        /**
         * Logs only the first message ever passed; `logged` is never reset.
         */
        fun logOnce(tag: Any?, msg: String) {
            if (logged) return

            PlanetKitLogger.verboseInternal(TAG, tag, msg)
            logged = true
        }

        /**
         * The counter starts at LOG_INTERVAL, so the first call logs. After that the counter runs
         * from 0 up, and a line is logged on every 151st call.
         */
        fun logEvery(tag: Any?, msg: String) {
            if (counter++ == LOG_INTERVAL) {
                PlanetKitLogger.verboseInternal(TAG, tag, msg)
                counter = 0
            }
        }

        companion object {
            const val LOG_INTERVAL = 150
        }
    }

    companion object {
        const val TAG = "VideoSource"

        /**
         * Rotation values are indices 0 to 3, not degree counts.
         */
        const val ROTATION_0 = 0
        const val ROTATION_90 = 1
        const val ROTATION_180 = 2
        const val ROTATION_270 = 3

        @Deprecated("As of v2.2.1-2020-04-03, replaced by {@link #getSourceTimeStamp()}")
        fun getLegacyTimeStamp() = Unit

        /**
         * Computed once, when the companion object is initialized, from the device spec's CPU
         * level, and then shared by all sources.
         */
        private val suitableVideoResolution: PlanetKitVideoResolution =
            CPULevel.from(
                DeviceSpec()
            ).txComplexity.callCapability.maxResolution

        /**
         * Defining current suitable video resolution for video source configuration.
         * @return best suitable video resolution for this device
         */
        fun getSuitableResolution(): PlanetKitVideoResolution {
            return suitableVideoResolution
        }

        private val sharedFrameDumper: FrameDumper = FrameDumper()

        /**
         * Enable or disable dump video frame to sdcard folder
         * @param enable true, frame can be dumped. false, can not.
         */
        fun setDebugDumpEnabled(enable: Boolean) {
            // Affects the dumper shared by all video sources at once.
            sharedFrameDumper.dumpEnabled = enable
        }

        /**
         * Marker for an invalid value.
         */
        val INVALID_VALUE = -1
    }

    @Deprecated("As of release 2.2.1-2020.04.14, Planet Kit acknowledged the start of this video source" +
            " immediately after {@link #onStart()}.\n" +
            "      There is no need to call {@link #notifyStart()} anymore.")
    @Synchronized
    fun notifyStart() {
    }

    @Deprecated("As of release 2.2.1-2020.04.14, replaced by {@link #pause()} or {@link #stop()}")
    @Synchronized
    fun notifyStop() {
        stop()
    }

    /**
     * SourceFormat used for delivering frame buffer
     */
    @Keep
    enum class SourceFormat(internal val streamFormat: VideoStream.VideoFrameFormat)
    {
        RGBA(VideoStream.VideoFrameFormat.RGBA),
        NV21(VideoStream.VideoFrameFormat.NV21),
        I420(VideoStream.VideoFrameFormat.I420),
        ;

        companion object {
            /**
             * Linear search over the enum entries by native format value. Any value that matches
             * no entry throws PlanetKitException with VIDEO_FAIL_REASON_UNKNOWN_VIDEO_FORMAT.
             */
            fun fromStreamFormat(streamFormatValue: Int) : SourceFormat {
                for (format in values()) {
                    if (format.streamFormat.value == streamFormatValue) {
                        return format
                    }
                }
                throw PlanetKitException(PlanetKitError.VIDEO_FAIL_REASON_UNKNOWN_VIDEO_FORMAT, "Unknown video format")
            }
        }
    }

    /**
     * Includes the shared suitable resolution and the current state, so the output changes as the
     * lifecycle advances.
     */
    override fun toString(): String {
        return "VideoSource ${hashCode()} {" +
                "suitableVideoResolution=${suitableVideoResolution.name}" +
                "state=$state" +
                '}'
    }
}
