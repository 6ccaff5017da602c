/*
 * Renders video frames through a chain of OpenGL filters and exposes the frame source to listeners
 * as an Android Surface. On the GL thread, the inner renderer creates an external texture and a
 * SurfaceTexture. It hands them to the main thread, which wraps the texture in a Surface, releases
 * the previous pair and notifies every registered surface listener. Each frame-available signal
 * sets a flag and requests a render, because the view renders only when dirty. The next draw
 * latches the image and passes the texture id, timestamp and transform matrix to each filter in
 * list order. The renderer is registered as a player event listener through setPlayer, and pinch
 * gestures from the touch handler only store a scale.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import app.projection.ProjectionConfig
import app.projection.VideoController
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.LegacyVideoTrack
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.scheduler.postToMainThread
import com.naver.prismplayer.scheduler.runOnMainThread
import com.naver.prismplayer.videoadvertise.AdEvent
import device.EglConfigChooser
import device.EglContextFactory
import device.EglWindowSurfaceFactory
import device.TextureUtils
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * HDR is used only when the hdr argument is true and the display reports HDR10 support. The
 * default filter list holds a single VideoTextureFilter.
 */
class VideoFilterView(
    context: Context?,
    hdr: Boolean = false,
    glVersion: Int = 2,
    debug: Boolean = false,
    private val gestureEnabled: Boolean = true,
    videoFilters: List<VideoFilter> = listOf(VideoTextureFilter())
) : GLSurfaceView(context), RenderView.ProjectionHost, VideoController {
    /**
     * Filter lifecycle as driven here: onCreate runs on the GL thread at each surface creation,
     * onViewportChanged runs inside the first draw after a resize, draw runs on every frame, and
     * release runs from the view's release.
     */
    interface VideoFilter {
        val filterId: Int

        /**
         * Receives a function that posts a Runnable onto this view's GL thread, or null once the
         * filter has been released.
         */
        fun attachEventQueue(queueEvent: ((Runnable) -> Unit)?)

        fun getEventQueue(): ((Runnable) -> Unit)?

        fun onCreate()

        fun onViewportChanged(width: Int, height: Int)

        fun setTextureId(id: Int)

        /**
         * The timestamp and the 4x4 matrix come straight from the SurfaceTexture of the latest
         * latched frame, so they repeat when a redraw happens without a new frame.
         */
        fun draw(id: Int, timestamp: Long, transformMatrix: FloatArray)

        fun release()
    }


    inner class VideoRenderer(private val filters: List<VideoFilter>): GLSurfaceView.Renderer, EventListener {

        /**
         * Must run after setRenderer, because GLSurfaceView.queueEvent needs the GL thread that
         * setRenderer creates.
         */
        fun attachGlThread() {
            filters.forEach {
                it.attachEventQueue { queueEvent(it) }
            }
        }

        /**
         * Each filter is released before its GL queue is cleared, so release can still use the
         * queue it was given.
         */
        fun releaseFilters() {
            filters.forEach {
                it.release()
                it.attachEventQueue(null)
            }
        }


        /**
         * Written by the SurfaceTexture frame listener and consumed on the GL thread, so it is
         * atomic.
         */
        private val frameAvailable = AtomicBoolean()
        private var textureId = 0
        private var surfaceTexture: SurfaceTexture? = null
        private var initialized = false
        private var textureHolder = IntArray(1)
        /**
         * A value of -1 for both dimensions means no viewport change is pending for the filters.
         */
        private var viewportWidth = -1
        private var viewportHeight = -1
        // unset timestamp until the first frame arrives
        private var timestamp = -9223372036854775807L
        /**
         * Filled by SurfaceTexture.getTransformMatrix as a column-major 4x4 matrix and reused on
         * every frame to avoid allocation.
         */
        private val transformMatrix = FloatArray(16)

        /**
         * This and every other EventListener override here only calls the interface default, so
         * player events cause no rendering work.
         */
        override fun onAdEvent(event: AdEvent) {
            super<EventListener>.onAdEvent(event)
        }

        override fun onAudioFocusChange(focusChange: Int) {
            super<EventListener>.onAudioFocusChange(focusChange)
        }

        override fun onAudioSessionId(audioSessionId: Int) {
            super<EventListener>.onAudioSessionId(audioSessionId)
        }

        override fun onAudioTrackChanged(audioTrack: AudioTrack2) {
            super<EventListener>.onAudioTrackChanged(audioTrack)
        }

        override fun onCueText(cueText: String) {
            super<EventListener>.onCueText(cueText)
        }

        override fun onDimensionChanged(dimension: MediaDimension) {
            super<EventListener>.onDimensionChanged(dimension)
        }

        override fun onDrawFrame(gl: GL10) = with(filters) {
            // A pending resize is delivered once, just before drawing. Resetting both values to -1
            // keeps later frames from re-notifying.
            if (viewportWidth != -1 && viewportHeight != -1) {
                this.forEach {
                    it.onViewportChanged(viewportWidth, viewportHeight)
                }
                viewportWidth = -1
                viewportHeight = -1
            }
            // compareAndSet latches at most one image per signal. When a draw is requested with no
            // new frame, for example after a resize, the filters redraw the last texture with the
            // previous timestamp and matrix.
            if (frameAvailable.compareAndSet(true, false)) {
                // surfaceTexture is assigned in onSurfaceCreated, which GLSurfaceView runs before
                // any draw.
                val texture = surfaceTexture ?: throw IllegalStateException("Required value was null.".toString())
                texture.updateTexImage()
                timestamp = texture.timestamp
                texture.getTransformMatrix(transformMatrix)
            }
            this.forEach { it.draw(textureId, timestamp, transformMatrix) }
        }

        override fun onError(error: PrismPlayerException) {
            super<EventListener>.onError(error)
        }

        override fun onLiveLatencyChanged(mode: LiveLatencyMode, latencyText: String) {
            super<EventListener>.onLiveLatencyChanged(mode, latencyText)
        }

        override fun onLiveMetadataChanged(metadata: Any) {
            super<EventListener>.onLiveMetadataChanged(metadata)
        }

        override fun onLiveStatusChanged(liveStatus: LiveStatus, adjustedStatus: LiveStatus?) {
            super<EventListener>.onLiveStatusChanged(liveStatus, adjustedStatus)
        }

        override fun onLoaded() {
            super<EventListener>.onLoaded()
        }

        override fun onMediaTextChanged(mediaText: MediaText?) {
            super<EventListener>.onMediaTextChanged(mediaText)
        }

        override fun onMetadataChanged(metadata: List<MetadataEntry>) {
            super<EventListener>.onMetadataChanged(metadata)
        }

        override fun onMultiTrackChanged(track: MultiTrack) {
            super<EventListener>.onMultiTrackChanged(track)
        }

        override fun onPlayStarted() {
            super<EventListener>.onPlayStarted()
        }

        override fun onPlaybackParamsChanged(old: PlaybackParams, new: PlaybackParams) {
            super<EventListener>.onPlaybackParamsChanged(old, new)
        }

        override fun onPlaybackSpeedChanged(speed: Int) {
            super<EventListener>.onPlaybackSpeedChanged(speed)
        }

        override fun onPrivateEvent(name: String, extra: Any?) {
            super<EventListener>.onPrivateEvent(name, extra)
        }

        override fun onProgress(position: Long, buffered: Long, total: Long) {
            super<EventListener>.onProgress(position, buffered, total)
        }

        override fun onRenderedFirstFrame() {
            super<EventListener>.onRenderedFirstFrame()
        }

        override fun onSeekFinished(position: Long, isAd: Boolean) {
            super<EventListener>.onSeekFinished(position, isAd)
        }

        override fun onSeekStarted(from: Long, to: Long, isAd: Boolean) {
            super<EventListener>.onSeekStarted(from, to, isAd)
        }

        override fun onStateChanged(state: PrismPlayer.State) {
            super<EventListener>.onStateChanged(state)
        }

        /**
         * The GL viewport is set at once, while the filters are told on the next draw.
         */
        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
            GLES20.glViewport(0, 0, width, height)
            viewportWidth = width
            viewportHeight = height
            onSurfaceTextureChanged(width, height)
        }

        /**
         * Runs again whenever the EGL context is recreated. Each run creates a new texture and
         * SurfaceTexture, and the previous SurfaceTexture is released on the main thread in
         * onSurfaceTextureAvailable.
         */
        @Synchronized
        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
            filters.forEach { it.onCreate() }
            initialized = true
            this.textureId = TextureUtils.generateTexture(textureHolder)
            val surfaceTexture = SurfaceTexture(textureId)
            this.surfaceTexture = surfaceTexture.apply {
                // The flag is set before requestRender, so the draw that this request triggers
                // sees the new frame.
                setOnFrameAvailableListener {
                    frameAvailable.set(true)
                    requestRender()
                }
            }

            onSurfaceTextureAvailable(surfaceTexture)
        }

        @Deprecated("use [onVideoTrackChanged]")
        override fun onVideoQualityChanged(videoQuality: LegacyVideoTrack) {
            super<EventListener>.onVideoQualityChanged(videoQuality)
        }

        override fun onTimelineChanged(seekable: Boolean) {
            super<EventListener>.onTimelineChanged(seekable)
        }

        override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int, pixelWidthHeightRatio: Float) {
            super<EventListener>.onVideoSizeChanged(width, height, rotation, pixelWidthHeightRatio)
        }

        override fun onVideoTrackChanged(videoTrack: VideoQuality) {
            super<EventListener>.onVideoTrackChanged(videoTrack)
        }
    }


    /**
     * Holds the latest pinch scale. Its run does nothing, so posting it has no visible effect.
     */
    inner class PinchState : Runnable {
        var scale: Float = 0f
        override fun run() {
        }

    }

    /**
     * Forwards scale gestures to the shared PinchState and ignores pans.
     */
    class PinchUpdater(private val pinchState: PinchState) : TouchZoomHandler.TransformListener {
        override fun onScale(dp: Float) {
            // Every scale event is logged at error level.
            Logger.error(TAG, "onPinch : (${dp})")
            pinchState.scale = dp
            runOnMainThread(pinchState)
        }

        override fun onPan(dx: Float, dy: Float) {
        }
    }


    companion object {
        private const val TAG = "VideoFilterView"
        /**
         * Evaluated once per process, on first use.
         */
        private val isDisplayHdr: Boolean by lazy {
            HdrType.isDisplaySupported(HdrType.HDR10)
        }

        /**
         * Either argument may be null. The SurfaceTexture is released before the Surface that
         * wraps it.
         */
        private fun releaseResources(surfaceTexture: SurfaceTexture?, surface: Surface?) {
            surfaceTexture?.release()
            surface?.release()
        }
    }

    private var player: PrismPlayer? = null

    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    /**
     * The single callback set through setSurfaceCallback. It is also stored in surfaceCallbacks so
     * that it gets notified.
     */
    private var surfaceCallback: VideoSurfaceListener? = null

    /**
     * The view itself serves as its own VideoController.
     */
    private val projectionRenderer: VideoController = this

    /**
     * Copy-on-write, so main-thread notification loops tolerate callbacks being added or removed
     * during iteration. Adding the same listener twice has no effect.
     */
    private val surfaceCallbacks: CopyOnWriteArraySet<VideoSurfaceListener> = CopyOnWriteArraySet<VideoSurfaceListener>()

    private val hdrEnabled: Boolean = hdr && isDisplayHdr

    private val gestureHandler = TouchZoomHandler()

    private val renderer = VideoRenderer(videoFilters)

    /**
     * GLSurfaceView requires the EGL factories before setRenderer and the render mode after it.
     * attachGlThread also depends on the GL thread that setRenderer starts.
     */
    init {
        setEGLContextFactory(EglContextFactory(debug, glVersion))
        setEGLConfigChooser(EglConfigChooser(hdrEnabled))
        setEGLWindowSurfaceFactory(EglWindowSurfaceFactory(hdrEnabled, debug))
        setRenderer(renderer)
        // Keeping the EGL context across pause avoids extra onSurfaceCreated calls, which would
        // rebuild the texture and Surface.
        setPreserveEGLContextOnPause(true)
        // Frames are drawn only after requestRender, which the SurfaceTexture frame listener
        // issues.
        setRenderMode(RENDERMODE_WHEN_DIRTY)
        renderer.attachGlThread()
        gestureHandler
            .apply {
                setListener(PinchUpdater(PinchState()))
            }
    }

    private fun addSurfaceCallback(callback: VideoSurfaceListener) {
        surfaceCallbacks.add(callback)
    }

    private fun attachRenderer(player: PrismPlayer) {
        player.addEventListener(renderer)
    }

    private fun detachRenderer(player: PrismPlayer) {
        player.removeEventListener(renderer)
    }

    private fun removeSurfaceCallback(callback: VideoSurfaceListener) {
        surfaceCallbacks.remove(callback)
    }

    /**
     * Always returns false, so the touch is never consumed even when the gesture handler sees it.
     */
    override fun handleTouch(e: MotionEvent?): Boolean {
        if(gestureEnabled) {
            gestureHandler.onTouchEvent(e)
        }
        return false
    }

    override fun attachOverlay(overlay: View, projectionConfig: ProjectionConfig) {
    }

    override fun applyCameraMode(cameraMode: CameraMode): Boolean {
        return false
    }

    /**
     * Reports ready even before any Surface exists.
     */
    override fun isSurfaceReady(): Boolean {
        return true
    }

    override fun getPlayer(): PrismPlayer? {
        return player
    }

    override fun getProjectionRenderer(): VideoController {
        return projectionRenderer
    }

    /**
     * Called on the GL thread and posted to the main thread. The new pair is installed before the
     * old pair is released, and listeners are notified only after that.
     */
    private fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture) {
        postToMainThread {
            val oldSurfaceTexture = this.surfaceTexture
            val oldSurface = this.surface
            this.surfaceTexture = surfaceTexture
            val surface = Surface(surfaceTexture)
            this.surface = surface

            releaseResources(oldSurfaceTexture, oldSurface)

            for (callback in surfaceCallbacks) {
                callback.onSurfaceCreated(surface)
            }
        }
    }

    /**
     * Fields are cleared and listeners told via onSurfaceUpdated before super stops the GL thread.
     * The old pair is released only afterward, so no listener is left holding a Surface that was
     * already released without notice.
     */
    override fun onDetachedFromWindow()  {
        val oldSurfaceTexture = surfaceTexture
        val oldSurface = surface
        if (surface != null) {
            surfaceTexture = null
            surface = null
            for (it in surfaceCallbacks) {
                it.onSurfaceUpdated()
            }
        }
        super.onDetachedFromWindow()
        releaseResources(oldSurfaceTexture, oldSurface)
    }


    /**
     * Width and height are captured on the GL thread and delivered on the main thread with
     * whatever Surface is current at that time.
     */
    private fun onSurfaceTextureChanged(width: Int, height: Int) {
        postToMainThread {
            // Nothing is sent when no Surface exists, such as after detaching from the window.
            surface?.let { surface ->
                surfaceCallbacks.forEach{
                    it.onSurfaceChanged(surface, width, height)
                }
            }
        }
    }

    override fun setDisplayMode(mode: DisplayMode) {
    }

    override fun pause() {
    }

    override fun resume() {
    }

    /**
     * Filters are released before the player is detached.
     */
    override fun release() {
        Logger.error(TAG, "release:")
        renderer.releaseFilters()
        setPlayer(null)
    }

    /**
     * Passing the same instance again is a no-op. Otherwise the renderer is removed from the old
     * player before it is added to the new one.
     */
    override fun setPlayer(player: PrismPlayer?) {
        if (this.player == player) {
            return
        }
        val old: PrismPlayer? = this.player
        this.player = player
        if (old != null) {
            detachRenderer(old)
        }
        if (player != null) {
            attachRenderer(player)
        }
    }

    /**
     * Replaces the single callback: the previous one is unregistered first, and null just clears
     * it.
     */
    override fun setSurfaceCallback(callback: VideoSurfaceListener?) {
        val oldCallback = surfaceCallback
        oldCallback?.let {
            removeSurfaceCallback(it)
        }
        surfaceCallback = callback
        callback?.let {
            addSurfaceCallback(it)
        }
    }
}
