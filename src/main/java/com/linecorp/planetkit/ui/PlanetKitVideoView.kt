/*
 * Shows video in a texture view and reports rendering events for it. Scale type and blur calls go
 * straight to a VideoRenderView built over the inherited output, and getRenderView hands out that
 * same instance. At construction a post-draw listener is installed on the output's GL texture
 * consumer. Each drawn frame can set the first-frame flag and update the stored width, height and
 * rotation code. Both events reach caller listeners through PlanetKit.mainHandler; each caller
 * listener is wrapped in one that posts again, so it runs after two posts. Calling
 * resetFirstFrameRendered re-arms the first-frame event.
 */
package com.linecorp.planetkit.ui

import android.content.Context
import android.util.AttributeSet
import com.linecorp.planetkit.PlanetKit
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.VideoTextureView
import com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer
import com.linecorp.planetkit.video.PlanetKitVideoRotation
import com.linecorp.planetkit.video.VideoSource

/**
 * Create view to display video.
 */
class PlanetKitVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): VideoTextureView(context, attrs, defStyleAttr, defStyleRes), VideoRenderView.RenderViewProvider, VideoViewScaling {
    /**
     * Created during property initialization, before the init block runs, so scaling and blur
     * calls work from construction onward.
     */
    private val renderView = VideoRenderView(output)

    private var firstFrameListener: OnRenderFirstFrameListener? = null

    private var frameResolutionListener: VideoSizeListener? = null

    /**
     * Set by the first frame drawn after construction or after resetFirstFrameRendered; while it
     * is true, later frames raise no first-frame event.
     */
    private var firstFrameRendered = false

    var videoWidth = 0
        private set
    var videoHeight = 0
        private set
    /**
     * Raw rotation code from the draw callback, which the rotated size getters read. For a 640x480
     * frame, codes 0 and 2 give a rotated width of 640, and any other code gives 480.
     */
    private var videoRotation = 0

    /**
     * Reads the field when the posted runnable runs, not when the frame was drawn. If the listener
     * is cleared in between, the event is dropped while firstFrameRendered stays true.
     */
    private fun onRenderFirstFrame() {
        val listener = firstFrameListener
        if (listener != null) {
            listener.onRenderFirstFrame()
        }
    }

    override fun setScaleType(scaleType: PlanetKitViewScaleType) {
        this.renderView.setScaleType(scaleType)
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "setScaleType scaleType: $scaleType")
    }

    override fun getScaleType(): PlanetKitViewScaleType {
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "getScaleType return: ${this.renderView.getScaleType()}")
        return this.renderView.getScaleType()
    }

    override fun setBlurFactor(factor: Int) {
        this.renderView.setBlurFactor(factor)
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "setBlurFactor factor: $factor")
    }

    override fun applyBlurFactor(color: Int) {
        this.renderView.applyBlurFactor(color)
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "clearView color: $color")
    }

    override fun getBlurFactor(): Int {
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "getBlurFactor return: ${this.renderView.getBlurFactor()}")
        return renderView.getBlurFactor()
    }

    /**
     * @param source video
     * @deprecated As of 2.11.7, replace with `setVideoSource(source)` with
     *   `VideoSource.addMyVideoView()` and replace `setVideoSource(null)`
     *   with `VideoSource.removeMyVideoView()`
     */
    @Synchronized
    @Deprecated("As of 2.11.7, replace with setVideoSource(source) with VideoSource.addMyVideoView() and replace setVideoSource(null) with VideoSource.removeMyVideoView()", level = DeprecationLevel.ERROR)
    fun setVideoSource(source: VideoSource?) {
    }

    override fun getRenderView(): VideoRenderView {
        return this.renderView
    }

    /**
     * Set listener to receive event when first video frame is rendered.
     * The listener would be called once.
     * When you want to receive event again, you should reset frame rendered flag by calling `resetFirstFrameRendered`.
     */
    fun setOnRenderFirstFrameListener(renderFirstFrameListener: OnRenderFirstFrameListener?) {
        // Stores a wrapper so that invoking the stored listener posts the caller's callback to the
        // main handler; passing null removes it.
        firstFrameListener = if (renderFirstFrameListener != null) {
            OnRenderFirstFrameListener { notifyFirstFrameListener(renderFirstFrameListener) }
        } else {
            null
        }
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "setOnRenderFirstFrameListener renderFirstFrameListener: ${renderFirstFrameListener?.hashCode() ?: 0}, isShown: ${isShown()}")
    }

    /**
     * Set listener to receive event when the resolution of the rendered video changes.
     */
    fun setOnFrameResolutionChangeListener(frameResolutionChangeListener: VideoSizeListener?) {
        // Wraps the caller's listener the same way as the first-frame listener, forwarding all six
        // arguments through notifyResolutionChanged.
        frameResolutionListener = if (frameResolutionChangeListener != null) {
            VideoSizeListener { width, height, rotation, newWidth, newHeight, newRotation ->
                notifyResolutionChanged(frameResolutionChangeListener, width, height, rotation, newWidth, newHeight, newRotation)
            }
        } else {
            null
        }
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "setOnRenderFirstFrameListener renderFirstFrameListener: ${firstFrameListener?.hashCode() ?: 0}, isShown: ${isShown()}")
    }

    /**
     * Posts rather than calls, so the caller's listener runs on the main handler's thread, one
     * post after the wrapper is invoked.
     */
    private fun notifyFirstFrameListener(listener: OnRenderFirstFrameListener) {
        PlanetKit.mainHandler.post(Runnable { listener.onRenderFirstFrame() })
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "onRenderFirstFrame: ${listener.hashCode()}")
    }

    private fun notifyResolutionChanged(
        listener: VideoSizeListener,
        width: Int, height: Int, rotation: PlanetKitVideoRotation,
        newWidth: Int, newHeight: Int, newRotation: PlanetKitVideoRotation
    ) {
        PlanetKit.mainHandler.post(Runnable {
            listener.onVideoSizeChanged(width, height, rotation, newWidth, newHeight, newRotation)
        })
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "onFrameResolutionChanged: ${listener.hashCode()} oldWidth=$width oldHeight=$height oldRotation=$rotation newWidth=$newWidth newHeight=$newHeight newRotation=$newRotation")
    }

    /**
     * Get rotated video frame width, which depends on the rotation of the video frame.
     */
    val videoRotatedWidth: Int
        get() = if (videoRotation == 0 || videoRotation == 2) videoWidth else videoHeight

    /**
     * Get rotated video frame height, which depends on the rotation of the video frame.
     */
    val videoRotatedHeight: Int
        get() = if (videoRotation == 0 || videoRotation == 2) videoHeight else videoWidth

    /**
     * Get rotation of video frame.
     */
    fun getVideoRotation(): PlanetKitVideoRotation {
        // Converts the stored code on each call; before any frame is drawn the code is 0.
        return PlanetKitVideoRotation.fromCode(videoRotation)
    }

    fun isFirstFrameRendered(): Boolean {
        return firstFrameRendered
    }

    /**
     * Only clears the flag; the next frame drawn afterwards sets it again and raises the
     * first-frame event once more.
     */
    fun resetFirstFrameRendered() {
        firstFrameRendered = false
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "resetFirstFrameRendered, isShown: ${isShown()}")
    }

    /**
     * If output is null or its consumer is not a GLTextureConsumer, no listener is installed,
     * neither event fires, and the flag and sizes keep their initial values.
     */
    init {
        PlanetKitLogger.verboseInternal("PlanetKitVideoView", this, "init isShown: ${isShown()}")
        (output?.getTextureConsumer() as? GLTextureConsumer)?.setPostDrawListener { frameIndex, width, height, rotatedWidth, rotatedHeight, rotation, isTextureUploaded ->
            if (!firstFrameRendered) {
                firstFrameRendered = true
                // The flag is set before posting, so frames drawn before the post runs do not
                // queue a second event.
                PlanetKit.mainHandler.post(Runnable { this.onRenderFirstFrame() })
            }
            // Stored values start at 0, so the first frame with a real size counts as a change.
            // For example, a 1280x720 frame at code 0 reports old 0x0 and new 1280x720.
            if (width != this.videoWidth || height != this.videoHeight || rotation != this.videoRotation) {
                // The old values are captured before the fields are overwritten, so the posted
                // runnable reports the pre-change size even though the getters already return the
                // new one.
                val oldWidth = this.videoWidth
                val oldHeight = this.videoHeight
                val oldRotation = this.videoRotation
                this.videoWidth = width
                this.videoHeight = height
                this.videoRotation = rotation
                PlanetKit.mainHandler.post(Runnable {
                    // The field is read when the runnable runs, so a listener set or cleared
                    // between the change and the post decides who is told.
                    frameResolutionListener?.onVideoSizeChanged(
                        oldWidth, oldHeight, PlanetKitVideoRotation.fromCode(oldRotation),
                        width, height, PlanetKitVideoRotation.fromCode(rotation)
                    )
                })
            }
            Unit
        }
    }

    companion object
}
