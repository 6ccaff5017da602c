/*
 * Captures the device screen through a MediaProjection into a virtual display backed by an RGBA
 * ImageReader, and hands frames to the VideoSource base class from a dedicated HandlerThread. The
 * lifecycle overrides only post messages to that thread's handler, and its Handler.Callback does
 * the work, so the reader, the virtual display and the held image are only touched on that thread.
 * When the thread's looper is ready, the reader and virtual display are built at the current
 * screen size. When the looper ends, both are released. The DisplayRotationListener callback posts
 * a reconfigure, and a stop from the projection is passed to the error listener. onPrepare must
 * run first, because until then there is no handler and every posted message is dropped.
 */
package com.linecorp.planetkit.video

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import com.linecorp.planetkit.DisplayRotationListener
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitLogger
import java.nio.ByteBuffer

/**
 * The constructor is private, so instances come only from Factory.create, which always passes a
 * projection it obtained.
 */
class ScreenCapturerVideoSource private constructor(
    private val projection: MediaProjection?
) : VideoSource() {

    /**
     * Called on the main looper from ProjectionStopCallback after the projection has stopped.
     */
    interface ErrorListener {
        fun onError(source: ScreenCapturerVideoSource)
    }

    /**
     * onStarted runs on the new thread before its loop handles any message; onStopped runs after
     * the loop ends, even if it ended by throwing.
     */
    interface ThreadListener {
        fun onStarted()
        fun onStopped()
    }

    /**
     * Pixel size and density, used both for the ImageReader and for the virtual display so the two
     * match.
     */
    class ScreenSize(
        val width: Int,
        val height: Int,
        val densityDpi: Int
    )

    override fun getRotation(): Int = 5

    private val callbackHandler: DisplayRotationListener
    /**
     * Runs on the capture thread and returns true for the four known codes; any other code returns
     * false and is left to the Handler.
     */
    private val messageCallback: Handler.Callback = Handler.Callback { msg ->
        when (msg.what) {
            // The surface is detached before the reader may be closed, so the virtual display is
            // never left writing into a closed reader's surface.
            MSG_RECONFIGURE -> {
                // Drop the previously held frame.
                latestImage?.run {
                    close()
                    setImage(null)
                }
                // Re-allocate buffers to match the current screen size.
                virtualDisplay?.setSurface(null)
                // For example, rotating from 1080x2340 to 2340x1080 changes the width, so the
                // reader is replaced, while an unchanged size keeps the current reader.
                val screenSize = currentScreenSize()
                imageReader?.let { reader ->
                    if (reader.width != screenSize.width ||
                        reader.height != screenSize.height
                    ) {
                        closeReader()
                        // Two buffers let one image stay held as latestImage while the next frame
                        // is still written.
                        imageReader = ImageReader.newInstance(
                            screenSize.width,
                            screenSize.height,
                            PixelFormat.RGBA_8888,
                            2
                        )
                        setPreviewSize(screenSize.width, screenSize.height)
                    }
                } ?: run {
                    imageReader = ImageReader.newInstance(
                        screenSize.width,
                        screenSize.height,
                        PixelFormat.RGBA_8888,
                        2
                    )
                    setPreviewSize(screenSize.width, screenSize.height)
                }
                // While paused the reader surface stays detached, and MSG_START attaches it again
                // later.
                virtualDisplay?.run {
                    resize(screenSize.width, screenSize.height, screenSize.densityDpi)
                    if (!isPaused) {
                        imageReader?.let { setSurface(it.surface) }
                    }
                }
            }
            // Each tick schedules the next one, so removing the pending tick ends the polling
            // loop.
            MSG_PAUSE -> {
                // Stop polling frames, detach the reader and drop the held frame.
                mainHandler?.removeMessages(MSG_CAPTURE_TICK)
                virtualDisplay?.setSurface(null)
                latestImage?.close()
                latestImage = null
            }
            MSG_START -> {
                // Attach the reader surface and start polling frames.
                virtualDisplay?.let { display ->
                    imageReader?.let { display.setSurface(it.surface) }
                }
                // Removing before sending keeps a single tick chain running even when start is
                // posted twice.
                mainHandler?.removeMessages(MSG_CAPTURE_TICK)
                mainHandler?.sendEmptyMessage(MSG_CAPTURE_TICK)
            }
            // Polls every 200 ms, which gives at most five frames per second.
            MSG_CAPTURE_TICK -> {
                // Fetch the latest image from the image reader.
                try {
                    // Returns the newest image and drops older ones, or null when nothing new has
                    // arrived.
                    val image = imageReader?.acquireLatestImage()
                    if (image != null) {
                        // The old image is closed before the new one is kept, so at most one image
                        // is held here.
                        latestImage?.close()
                        latestImage = null
                        val plane = image.planes[0]
                        if (plane != null) {
                            val frame = ScreenFrame(image, plane, getCurrentTimeNanos())
                            postFrameData(frame)
                        }
                        latestImage = image
                    } else {
                        // No new image: send the last one again.
                        latestImage?.run {
                            val plane = planes[0]
                            if (plane != null) {
                                val frame = ScreenFrame(this, plane, getCurrentTimeNanos())
                                postFrameData(frame)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure is only logged, and the next tick is still scheduled below.
                    PlanetKitLogger.warnInternal(
                        TAG,
                        this,
                        "Unable to read screen latest video frame"
                    )
                }
                // Queue up the next image.
                mainHandler?.sendEmptyMessageDelayed(MSG_CAPTURE_TICK, 200L)
            }
            else -> return@Callback false
        }
        true
    }

    /**
     * Non-null once onPrepare has started a thread; it also gates virtual display creation.
     */
    private var thread: HandlerThread? = null
    private var mainHandler: Handler? = null
    private var imageReader: ImageReader? = null
    /**
     * Last acquired image, kept until a newer image, a pause or a reconfigure closes it.
     */
    private var latestImage: Image? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var errorListener: ErrorListener? = null
    private val projectionStopCallback = ProjectionStopCallback()

    /**
     * The rotation listener's callback only posts MSG_RECONFIGURE, so the resize itself happens on
     * the capture thread.
     */
    init {
        setRxEnabled(false)
        callbackHandler = DisplayRotationListener(PlanetKit.applicationContext) { requestReconfigure() }
    }

    override fun onPause() {
        mainHandler?.sendEmptyMessage(MSG_PAUSE)
    }

    /**
     * The thread guard makes repeated calls reuse the running thread instead of starting a second
     * one.
     */
    override fun onPrepare() {
        super.onPrepare()
        thread?.let {
            // Already started
            return
        }
        val callbackThread = CallbackThread("AVDSThread", CaptureSessionCallback())
        thread = callbackThread
        callbackThread.start()
        // looper blocks until the thread has prepared it, and onLooperPrepared has already built
        // the reader and display by then.
        mainHandler = Handler(callbackThread.looper, messageCallback)
    }

    /**
     * Stops the projection and ends the thread, which releases the display and reader through
     * onStopped.
     */
    override fun onRelease() = shutdownThread()

    override fun onStart() {
        mainHandler?.sendEmptyMessage(MSG_START)
    }

    override fun onStop(reason: VideoSourceStopReason) {
        super.onStop(reason)
        // Only pauses; the thread, reader and display stay alive for a later start.
        mainHandler?.sendEmptyMessage(MSG_PAUSE)
    }

    override fun stopWithReason(reason: VideoSourceStopReason): Boolean {
        PlanetKitLogger.verboseInternal(
            TAG,
            this,
            "Releasing due to Screen capturer error"
        )
        return false
    }

    private fun setImage(image: Image?) = run { latestImage = image }
    /**
     * Replaces the reader only when the size differs, creates one if none exists, and reports the
     * new size through setPreviewSize.
     */
    private fun resizeReader(screenSize: ScreenSize) {
        imageReader?.let { reader ->
            if (reader.width != screenSize.width ||
                reader.height != screenSize.height
            ) {
                closeReader()
                imageReader = ImageReader.newInstance(
                    screenSize.width,
                    screenSize.height,
                    PixelFormat.RGBA_8888,
                    2
                )
                setPreviewSize(screenSize.width, screenSize.height)
            }
        } ?: run {
            imageReader = ImageReader.newInstance(
                screenSize.width,
                screenSize.height,
                PixelFormat.RGBA_8888,
                2
            )
            setPreviewSize(screenSize.width, screenSize.height)
        }
    }

    fun setOnErrorListener(listener: ErrorListener?) {
        PlanetKitLogger.verboseInternal(
            TAG,
            this,
            "setOnErrorListener listener: $listener"
        )
        this.errorListener = listener
    }

    private fun stopProjection() {
        projection?.stop()
    }

    override fun isSupported(): Boolean {
        return false
    }

    private fun closeReader() = run {
        imageReader?.close()
        imageReader = null
    }

    /**
     * Built with no surface, so nothing is captured until MSG_START attaches the reader. It does
     * nothing unless a thread exists.
     */
    private fun recreateVirtualDisplay(screenSize: ScreenSize) {
        virtualDisplay?.setSurface(null)
        virtualDisplay?.release()
        virtualDisplay = null
        thread?.let {
            // A projection stop is delivered on the main thread and reported to the error listener.
            projection?.registerCallback(
                projectionStopCallback, Handler(Looper.getMainLooper())
            )
            virtualDisplay = projection?.createVirtualDisplay(
                CALLBACK_THREAD_NAME,
                screenSize.width,
                screenSize.height,
                screenSize.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY
                    or DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                null,
                null,
                null
            )
        }
    }

    private fun requestReconfigure() {
        mainHandler?.sendEmptyMessage(MSG_RECONFIGURE)
    }

    private fun shutdownThread() {
        // Unregistering first keeps this deliberate stop from reaching the error listener through
        // ProjectionStopCallback.
        projection?.unregisterCallback(projectionStopCallback)
        stopProjection()
        mainHandler?.run {
            // Posting at the front makes the quit run before any queued message; the loop then
            // ends and onStopped cleans up on the thread.
            postAtFrontOfQueue {
                looper.quit()
            }
        }
        // Cleared at once, so later lifecycle calls post nothing, and a new onPrepare may start a
        // fresh thread.
        mainHandler = null
        thread = null
    }

    private fun releaseVirtualDisplay() = run {
        virtualDisplay?.setSurface(null)
        virtualDisplay?.release()
        virtualDisplay = null
    }

    private fun currentScreenSize(): ScreenSize = screenSize()

    /**
     * Reports loop start and end to the listener so resources are created and freed on the thread
     * that uses them.
     */
    class CallbackThread(
        name: String?,
        private val listener: ThreadListener?
    ) : HandlerThread(name) {

        // The Elvis operator turns a missing listener into Unit, so the override still returns
        // Unit.
        override fun onLooperPrepared() = listener?.onStarted() ?: Unit
        override fun run() {
            try {
                super.run()
            } finally {
                listener?.onStopped()
            }
        }
    }

    /**
     * Wraps one Image for the base class without copying; width counts row padding, e.g. rowStride
     * 4352 / pixelStride 4 = 1088 even for a 1080-wide image, and size = 4352 * height.
     */
    class ScreenFrame(
        private val image: Image,
        plane: Image.Plane,
        timeStampNanos: Long
    ) : VideoSource.VideoFrame {

        override val buffer: ByteBuffer = plane.buffer
        override val width: Int = plane.rowStride / plane.pixelStride
        override val height: Int = image.height
        override val size: Int = plane.rowStride * height
        override val stride: Int = 0
        override val isKeyFrame: Boolean = false
        override val timestamp: Long = timeStampNanos
        override val format: VideoSource.SourceFormat = VideoSource.SourceFormat.RGBA
        /**
         * Closes the wrapped Image and frees its reader buffer.
         */
        override fun release() = run { image.close() }
    }

    /**
     * Builds the reader and virtual display at the current size when the loop starts, and releases
     * the display before closing the reader when it ends.
     */
    private inner class CaptureSessionCallback : ThreadListener {
        override fun onStarted() {
            val screenSize = currentScreenSize()
            resizeReader(screenSize)
            recreateVirtualDisplay(screenSize)
        }

        override fun onStopped() {
            releaseVirtualDisplay()
            closeReader()
        }
    }

    /**
     * Registered on the main looper; stops the projection and notifies the error listener.
     */
    private inner class ProjectionStopCallback : MediaProjection.Callback() {
        override fun onStop() {
            stopProjection()
            errorListener?.onError(this@ScreenCapturerVideoSource)
        }
    }

    companion object Factory {
        private const val TAG = "ScreenCapturerVideoSource"
        private const val CALLBACK_THREAD_NAME = "AVDSThread"
        /**
         * Message codes for the capture thread's handler; each must be distinct for the when
         * branches to match.
         */
        private const val MSG_START = 30
        private const val MSG_PAUSE = 20
        private const val MSG_RECONFIGURE = 10

        private const val MSG_CAPTURE_TICK = 40

        /**
         * resultCode and data are the result of the system screen-capture consent activity, which
         * the MediaProjectionManager turns into a projection.
         */
        fun create(resultCode: Int, data: Intent): ScreenCapturerVideoSource {
            val mediaProjectionManager = PlanetKit.applicationContext.getSystemService(
                Context.MEDIA_PROJECTION_SERVICE
            ) as MediaProjectionManager
            val mediaProjection: MediaProjection =
                mediaProjectionManager.getMediaProjection(resultCode, data)
            return ScreenCapturerVideoSource(mediaProjection)
        }

        /**
         * Below Android S the deprecated defaultDisplay gives the real size and metrics. From S
         * onward, a window context on the default display gives the maximum window bounds, and the
         * density comes from the resource configuration.
         */
        @Suppress("deprecation")
        private fun screenSize(): ScreenSize {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                val point = Point()
                val metrics = DisplayMetrics()
                with((PlanetKit.applicationContext.getSystemService(Context.WINDOW_SERVICE)) as WindowManager) {
                    with(defaultDisplay) {
                        getRealSize(point)
                        getMetrics(metrics)
                        return ScreenSize(
                            point.x,
                            point.y,
                            metrics.densityDpi,
                        )
                    }
                }
            } else {
                with(PlanetKit.applicationContext) {
                    val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                    val windowContext = createWindowContext(
                        displayManager.getDisplay(Display.DEFAULT_DISPLAY),
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        null
                    )
                    val metrics = windowContext.getSystemService(WindowManager::class.java)
                        .maximumWindowMetrics
                    val config = resources.configuration
                    return ScreenSize(
                        metrics.bounds.width(),
                        metrics.bounds.height(),
                        config.densityDpi,
                    )
                }
            }
        }
    }
}
