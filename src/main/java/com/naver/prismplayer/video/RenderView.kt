/*
 * Hosts a single video content view, which may be a SurfaceView, a TextureView, a GL view or a
 * multi-view, and gives that view's Surface to the attached PrismPlayer. It also sizes itself to
 * the video from the scale mode, zoom and rotation. attachPlayer registers this view as an event
 * listener and sends DIMENSION_REQUIRE. The resulting onDimensionChanged calls applyProjection,
 * which picks an attach*View path and ends in addContentView. The surface callbacks of the new
 * view then bind the Surface through setPlayerSurface. onMeasure computes a target size with
 * calculateFitSize, may animate currentWidth and currentHeight towards it with scaleAnimator, and
 * reports the viewport size to the player. detachPlayer undoes the binding: it clears the surface,
 * hides SurfaceViews and may release the projection renderer.
 */
package com.naver.prismplayer.video

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.naver.prismplayer.Feature
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.createMd360ProjectionRenderer
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.ui.toSharedSurface
import com.naver.prismplayer.utils.DeviceUtils
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.utils.forEachView
import com.naver.prismplayer.utils.getSiblingViews
import com.naver.prismplayer.video.omnidirection.InteractionSensor
import com.naver.prismplayer.video.VideoTransformKt.calculateFitSize
import device.PlatformChecker
import app.projection.PinchConfig
import app.projection.ProjectionConfig
import app.projection.VideoController
import projection.createGLTextureView
import kotlin.properties.Delegates

/**
 * 영상 렌더 뷰
 * 사용할 렌더 뷰 구현체를 강제한다.
 */
class RenderView @JvmOverloads constructor(
    context: Context,
    private val attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), EventListener {

    /**
     * Helpers take the RenderView as an explicit argument instead of capturing it.
     */
    companion object {

        const val TAG = "RenderView"

        /**
         * Video Scale Animation Default Duration.
         */
        const val DEFAULT_SCALE_DURATION_MS = 200L

        /**
         * Driven by the width animator in onMeasure. onMeasure does not overwrite currentWidth
         * while scaleAnimator is started, so each requested layout measures the animated value.
         */
        private fun onWidthAnimated(renderView: RenderView, valueAnimator: ValueAnimator) {
            renderView.currentWidth = valueAnimator.animatedValue as Int
            renderView.requestLayout()
        }

        private fun onHeightAnimated(renderView: RenderView, valueAnimator: ValueAnimator) {
            renderView.currentHeight = valueAnimator.animatedValue as Int
            renderView.requestLayout()
        }

        /**
         * Re-applies the transform to the existing TextureView and ignores the returned texture.
         * The degree follows the same rule as resolvedRotationDegree: rotationDegree only when
         * rotationMode is 1 and the video is landscape (aspect ratio above 1), otherwise 0.
         */
        private fun rotateTextureView(it: View, renderView: RenderView) {
            val degree = if (renderView.rotationMode == 1
                && renderView.videoAspectRatio > 1
            ) {
                renderView.rotationDegree
            } else {
                0
            }
            VideoTransformKt.applyTransform(it as TextureView, degree)
        }

        /**
         * Uses the same degree rule as rotateTextureView, but wraps the SurfaceTexture returned by
         * applyTransform in a non-owning SharedSurface and binds it to the player. If
         * applyTransform returns null, the player's current surface is left untouched.
         */
        private fun createRotatedSurface(it: View, renderView: RenderView) {
            val id = SharedSurface.instanceCount
            val degree = if (renderView.rotationMode == 1
                && renderView.videoAspectRatio > 1
            ) {
                renderView.rotationDegree
            } else {
                0
            }
            val transformedSurfaceTexture = VideoTransformKt.applyTransform(it as TextureView, degree)
                ?: return
            val surface = SharedSurface(
                transformedSurfaceTexture,
                false,
                "RotateTextureView"
            )
            // The surface is bound first and then stored, so that onDimensionChanged can rebind
            // playerSurface when the player has lost its surface.
            renderView.setPlayerSurface(surface)
            renderView.playerSurface = surface
        }

    }

    /**
     * Changes only through trySetCameraMode, and only when the renderer accepts the mode.
     */
    var cameraMode = CameraMode.NORMAL
        private set

    /**
     * Each assignment is pushed both to the active projection renderer and to the player's
     * analytics properties; attachPlayer pushes the stored value again for a new player.
     */
    var displayMode =
        DisplayMode.NORMAL
        set(value) {
            field = value
            projectionRenderer?.setDisplayMode(value)
            PlayerProperties.getPropertiesOfPlayer(player).displayMode = value
        }

    var videoWidth: Int = 0
        private set

    var videoHeight: Int = 0
        private set

    /**
     * 동영상 가로 세로 비율
     */
    var videoAspectRatio = 1f

    /**
     * Video 출력용 렌더뷰로 SurfaceView를 사용할지를 결정한다.
     */
    private var surfaceViewEnabledFlag = false

    /**
     * When DeviceUtils.ENABLED is false, both the getter and the setter force true, so the
     * TextureView path can never be selected.
     */
    var surfaceViewEnabled: Boolean
        get() {
            return if (DeviceUtils.ENABLED) surfaceViewEnabledFlag else true
        }
        set(value) {
            surfaceViewEnabledFlag = if (DeviceUtils.ENABLED) value else true
        }

    /**
     * The shutter view is created lazily, once, and starts invisible. Setting false later keeps
     * the existing instance, and addContentView keeps re-adding it.
     */
    internal var shutterEnabled = false
        set(value) {
            field = value
            if (value && shutterView == null) {
                shutterView = PlayerShutterView(context).apply {
                    renderView = this@RenderView
                    this.visibility = View.INVISIBLE
                }
            }
        }

    private var shutterView: PlayerShutterView? = null

    /**
     * Recomputed from the player's PiP flag on every dimension change; when true, onMeasure uses
     * scale mode 0 regardless of scaleMode.
     */
    var disableScaleMode: Boolean = false

    internal var player: PrismPlayer? = null

    private var mediaDimension: MediaDimension? = null

    private var attachedPlayer: Boolean = false

    /**
     * Video Scale Animation 대기여부.
     */
    private var scaleAnimationPending: Boolean = false

    /**
     * Video Scale Animation.
     */
    private var scaleAnimator = AnimatorSet()

    /**
     * Last Measured Size.
     */
    private var measuredSize = 0 to 0

    /**
     * Render View 부착 전에 Measure가 발생한경우에 대한 대응 (Default: false)
     */
    private var measuredBeforeAttach = false

    /**
     * Render View 현재 Width
     */
    var currentWidth: Int = 0

    /**
     * Render View 현재 Height
     */
    var currentHeight: Int = 0

    /**
     * Video Scale Animation Duration.
     */
    var scaleAnimateDurationMs: Long = DEFAULT_SCALE_DURATION_MS

    /**
     * Set by applyProjection or attachMultiView and null on the plain path. isProjectionActive,
     * setZoom and handleTouch all depend on whether it is present and ready.
     */
    private var projectionRenderer: VideoController? = null

    private var contentView: View? = null

    /**
     * The last Surface handed to the player. The SurfaceView path releases it on destroy; the
     * TextureView path only drops the reference.
     */
    private var playerSurface: Surface? = null

    /**
     * RenderView 크기 변경시 호출 (width, height, isScaling, 애니메이션 진행 여부)
     */
    var onSizeChangeCallback: ((Int, Int, Boolean, Boolean) -> Unit)? = null

    var scaleModeChangeCallback: ((Int) -> Unit)? = null

    /**
     * RenderView 관련 `Surface` 가 바인딩 되어 RenderView 가 그릴 준비가 되었을때 호출
     */
    var onBindRenderViewCallback: (() -> Unit)? = null

    /**
     * When true, a repeated equal dimension keeps the current content view instead of rebuilding
     * it through applyProjection.
     */
    var reuseSurface = false

    /**
     * Scale Mode
     */
    var scaleMode = 0
        set(value) {
            // Any scale mode change turns zoom off. It animates only when a player is attached,
            // the duration is positive, the TextureView path is in use and a size was already
            // measured. For example, the first change before any measure (0x0) relayouts without
            // animation.
            field = value
            zoomEnabled = false
            setScaleAnimationPending(attachedPlayer && (scaleAnimateDurationMs > 0) && !surfaceViewEnabled && (currentWidth != 0 && currentHeight != 0))
            scaleModeChangeCallback?.invoke(value)
        }

    /**
     * Registered only on ResizableSurfaceView content created by attachPlainView.
     */
    private val surfaceHolderCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            Logger.error(
                TAG,
                "surfaceChanged: ${Integer.toHexString(hashCode())}, width = $width, height = $height"
            )
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            Logger.error(TAG, "surfaceCreated: ${Integer.toHexString(hashCode())}")
            val surface = holder.surface
            if (surface != null) {
                setPlayerSurface(surface)
                playerSurface = surface
            } else {
                Logger.warn(
                    TAG,
                    "surfaceCreated : holder is null",
                    IllegalStateException("surfaceHolder is null")
                )
            }
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Logger.error(
                TAG,
                "surfaceDestroyed: ${Integer.toHexString(hashCode())}"
            )
            // The player is detached from the surface before the surface is released, so the
            // player never holds a released Surface.
            setPlayerSurface(null)
            playerSurface?.release()
            playerSurface = null
        }
    }

    /**
     * Only the value 1 lets rotationDegree take effect in the degree rules; any real change
     * relayouts and rebuilds the rotated surface.
     */
    var rotationMode: Int = 0
        set(value) {
            if (field == value) return
            field = value
            relayoutRotatedSurface()
        }

    var rotationDegree: Int = 0
        set(value) {
            if (field != value) {
                field = value
                // If the mode is not yet 1, assigning rotationMode triggers the relayout through
                // its setter, so each degree change relayouts exactly once.
                if (rotationMode == 1) relayoutRotatedSurface() else rotationMode = 1
            }
        }

    private fun relayoutRotatedSurface() {
        requestLayout()
        findDescendant { it is TextureView }?.let {
            // Posted so the surface is rebuilt on the UI thread after the current call returns,
            // with the TextureView still present.
            post { createRotatedSurface(it, this@RenderView) }
        }
    }

    /**
     * For example, with mode 1 and degree 90, a 1920x1080 video (ratio 1.78) resolves to 90, while
     * a 1080x1920 video (ratio 0.56) resolves to 0.
     */
    private val resolvedRotationDegree
        get() = when {
            rotationMode == 1 && videoAspectRatio > 1 -> {
                rotationDegree
            }
            else -> 0
        }

    /**
     * Becoming true cancels a running scale animation. While it stays true, onMeasure keeps
     * currentWidth and currentHeight, and onLayout skips the maxX/maxY update.
     */
    var isScaling: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new && new) {
            scaleAnimator.cancel()
        }
    }

    var gravity = Gravity.CENTER

    /**
     * Mirroring is applied as scaleX = -1 on the content view, and only a TextureView is treated
     * as mirrorable.
     */
    val canMirror get() = contentView is TextureView

    /**
     * The stored flag is kept even when mirroring is impossible, so addContentView applies it once
     * a TextureView is added; the getter still reports false until then.
     */
    var mirrorEnabled: Boolean = false
        get() = canMirror && field
        set(value) {
            field = value
            if (!canMirror) return
            contentView?.scaleX = mirrorScaleX()
        }

    private fun mirrorScaleX() = if (mirrorEnabled) -1f else 1f

    /**
     * Zoom Ratio
     */
    private var zoomEnabled = false

    /**
     * Interpolation factor between the size from the current scale mode (0) and the size from
     * zoomScaleMode (1).
     */
    private var zoomRatio = 0f

    private var zoomScaleMode = 3

    /**
     * Smallest and largest committed currentHeight since the last configuration change;
     * onConfigurationChanged resets both.
     */
    var minHeight = Int.MAX_VALUE

    var maxHeight = Int.MIN_VALUE

    /**
     * maxX and maxY only grow, taking the largest x and y seen in onLayout while no scale
     * animation or scaling is running.
     */
    var maxX = 0f

    var maxY = 0f

    /**
     * Used by both the GL and the multi-view renderers; a null surface is ignored, and the current
     * binding is kept.
     */
    private val projectionSurfaceCallback = object : VideoSurfaceListener {
        override fun onSurfaceChanged(surface: Surface?, width: Int, height: Int) = Unit

        override fun onSurfaceCreated(surface: Surface?) {
            if (surface != null) {
                playerSurface = surface
                setPlayerSurface(surface)
            }
        }

        override fun onSurfaceUpdated() = Unit
    }

    private val textureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(
            surfaceTexture: SurfaceTexture,
            width: Int,
            height: Int
        ) {

            Logger.error(
                TAG,
                "onSurfaceTextureAvailable: ${Integer.toHexString(hashCode())}"
            )

            // The SharedSurface owns the texture, and its reference count decides the return value
            // in onSurfaceTextureDestroyed.
            val surface = SharedSurface(
                surfaceTexture,
                ownSurfaceTexture = true,
                name = "TextureView"
            )

            setPlayerSurface(surface)
            playerSurface = surface
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {

            Logger.error(
                TAG,
                "onSurfaceTextureDestroyed: ${Integer.toHexString(hashCode())}"
            )

            setPlayerSurface(null)
            playerSurface = null
            // Returning false tells TextureView not to release the texture itself. That is done
            // when the texture maps to a SharedSurface, whose reference count is decremented
            // instead; otherwise true lets the view release it.
            return surfaceTexture.toSharedSurface()?.let {
                it.decrementRefCount("onSurfaceTextureDestroyed")
                false
            } ?: true
        }

        override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            Logger.error(
                TAG,
                "onSurfaceTextureSizeChanged: ${Integer.toHexString(hashCode())} width = $width, height = $height"
            )
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

        }
    }


    /**
     * Player Viewport Size
     * RenderView 의 Measure 에 의해 결정된 뷰 사이즈
     */
    private val viewportSize = Point(0, 0)

    fun pauseProjection() {
        projectionRenderer?.pause()
    }

    fun resumeProjection() {
        projectionRenderer?.resume()
    }

    /**
     * Prefers the game rotation vector sensor and falls back to accelerometer plus gyroscope on
     * devices without it.
     */
    private val interactiveSensor: InteractionSensor
        get() = when {
            DeviceUtils.hasSensor(
                context,
                Sensor.TYPE_GAME_ROTATION_VECTOR
            ) -> InteractionSensor.ROTATION_VECTOR
            else -> InteractionSensor.ACCEL_GYRO
        }

    /**
     * RenderView 특별 설치로 추가 되었던 Content 뷰를 제거한다.
     */
    fun removeContentViews() {
        if (childCount > 0) {
            contentView?.let {
                // The field is cleared before removal, so canMirror turns false at once. The
                // shutter view is removed too, and addContentView adds it back above the new
                // content.
                contentView = null
                removeView(it)
            }
            shutterView?.let { removeView(it) }
        }
    }

    fun setScaleAnimationPending(pendingAnimation: Boolean = false) {
        // Only stores the flag; onMeasure consumes it and starts the animation on the next measure
        // pass.
        scaleAnimationPending = pendingAnimation
        requestLayout()
        shutterView?.requestLayout()
    }

    /**
     * render-view 에 대한 줌을 설정한다.
     */
    fun setZoom(
        zoomRatio: Float,
        zoomScaleMode: Int
    ) {
        // Ignored while a projection is active, because onMeasure then forces scale mode 1. A
        // ratio of 0 disables zoom.
        if (isProjectionActive) {
            return
        }
        this.zoomEnabled = zoomRatio != 0f
        this.zoomRatio = zoomRatio
        this.zoomScaleMode = zoomScaleMode
        requestLayout()
    }

    fun trySetCameraMode(cameraMode: CameraMode): Boolean {
        var result = false
        // Requires the VR_PERSPECTIVE feature and a ready renderer; otherwise it returns false and
        // cameraMode is unchanged.
        if (player?.getFeatures()?.contains(Feature.VR_PERSPECTIVE) == true && projectionRenderer?.isSurfaceReady() == true) {
            result = projectionRenderer?.applyCameraMode(cameraMode) ?: false
            if (result) {
                this.cameraMode = cameraMode
            }
        }
        return result
    }

    fun setVideoSize(width: Int, height: Int) {
        this.videoWidth = width
        this.videoHeight = height

        // ResizableSurfaceView children keep their own copy of the video size, so they are updated
        // before the relayout.
        forEachView {
            if (it is ResizableSurfaceView) {
                it.videoWidth = width
                it.videoHeight = height
            }
        }
        requestLayout()
    }

    fun addContentView(surface: View) {
        Logger.error(TAG, "add RenderView : childCount = $childCount")
        removeContentViews()
        val layoutParams = LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = gravity
        contentView = surface

        if (canMirror) {
            surface.scaleX = mirrorScaleX()
        }
        // Index 0 keeps the content below the shutter view, which is added afterwards on top.
        addView(surface, 0, layoutParams)

        (this.layoutParams as? LayoutParams)?.gravity = gravity

        shutterView?.let { addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)) }

        // Pushes the stored video size into a newly added ResizableSurfaceView.
        setVideoSize(videoWidth, videoHeight)
    }

    fun attachMultiView() {
        // With no ProjectionHost nearby, the view falls back to plain rendering.
        val surface = findMultiViewController(this)
        if (surface == null) {
            Logger.error(TAG, "No ProjectionHost. Add PLAIN surface.")
            attachPlainView()
            return
        }

        Logger.error(TAG, "add MultiView: Controller=${surface.javaClass.simpleName}")
        // Media extras containing "autocam" select MultiView2; otherwise MultiView is used.
        val playerDefined = player?.media?.extras?.containsKey("autocam") == true
        val multiView = if (playerDefined) {
            MultiView2(context)
        } else {
            MultiView(context)
        }
        if (mediaDimension?.copyProtected == true) {
            multiView.secure = true
        }

        val renderer = multiView.projectionRenderer
        projectionRenderer = renderer
        // The renderer's surface callback binds the player surface once the multi-view creates it.
        renderer.setSurfaceCallback(projectionSurfaceCallback)
        addContentView(multiView)
        multiView.player = player
    }

    fun attachPlainView() {
        val hasCopyProtection = mediaDimension?.copyProtected == true
        val isHdr = mediaDimension?.hdrType?.isHdr() == true
        // A SurfaceView is chosen for copy-protected or HDR media, or when surfaceViewEnabled;
        // secure output is set only for copy protection.
        val newContentView = if (hasCopyProtection || isHdr || surfaceViewEnabled) {
            Logger.error(TAG, "add SurfaceView: copyProtected=$hasCopyProtection, isHdr=$isHdr")
            ResizableSurfaceView(context).apply {
                holder?.addCallback(surfaceHolderCallback)
                if (hasCopyProtection) {
                    setSecure(true)
                }
            }
        } else {
            Logger.error(TAG, "add TextureView")
            TextureView(context).apply {
                surfaceTextureListener = textureListener
            }
        }
        addContentView(newContentView)
    }

    fun attachPlayer(
        player: PrismPlayer?
    ) {
        Logger.error(TAG, "attach player:")
        this.player = player
        PlayerProperties.getPropertiesOfPlayer(player).displayMode = displayMode
        forEachView {
            // SurfaceViews hidden by detachPlayer are shown again for the new player.
            if (it is SurfaceView) {
                it.visibility = View.VISIBLE
            }
        }
        player?.addEventListener(this)
        // Asks the player to report its dimension; the answer arrives as onDimensionChanged, which
        // builds the content view.
        player?.sendAction("DIMENSION_REQUIRE", null, true)
        attachedPlayer = true
        shutterView?.attachPlayer(player)

        resumeProjection()
    }


    fun applyProjection(mediaDimension: MediaDimension) {
        val stereoMode = mediaDimension.stereoMode
        val projectionType = mediaDimension.projectionType

        // Any previous renderer is released first, so a plain or multi-view result never keeps a
        // stale GL renderer.
        clearProjectionRenderer()

        when (projectionType) {
            MediaProjectionType.PROJECTION_PLAIN -> attachPlainView()
            MediaProjectionType.PROJECTION_MULTIVIEW -> attachMultiView()
            else -> {
                val hasFeatures = player?.getFeatures()
                val projectionRenderer = createProjectionRenderer(projectionType, hasFeatures)
                if (projectionRenderer != null) {
                    this.projectionRenderer = projectionRenderer
                    val newContentView = if (surfaceViewEnabled) {
                        Logger.error(TAG, "add GLSurfaceView")
                        GLSurfaceView(context)
                    } else {
                        Logger.error(TAG, "add GLTextureView")
                        createGLTextureView(context) ?: GLSurfaceView(context)
                    }
                    addContentView(newContentView)
                    projectionRenderer.setSurfaceCallback(projectionSurfaceCallback)
                    val pinchConfig = PinchConfig(false, 1f, 8f, 1f)
                    projectionRenderer.attachOverlay(newContentView, ProjectionConfig(stereoMode, projectionType, interactiveSensor, pinchConfig, displayMode))
                } else {
                    // Without a renderer, for example when the MD360 feature is missing, a
                    // non-plain projection falls back to the plain view.
                    attachPlainView()
                }
            }
        }

        // Fired after every path, including the fallbacks.
        onBindRenderViewCallback?.invoke()
    }

    fun clearProjectionRenderer() {
        Logger.error(TAG, "clearProjectionRenderer:")
        projectionRenderer?.run {
            // The field is nulled before pause and release, so isProjectionActive reads false
            // while the renderer is shutting down.
            projectionRenderer = null
            pause()
            release()
        }
    }

    /**
     * Passes a touch event to the projection renderer.
     *
     * @param event The MotionEvent to process
     * @return the renderer's result in NORMAL display mode, true otherwise
     */
    fun handleTouch(event: MotionEvent?): Boolean {
        if (displayMode == DisplayMode.NORMAL) {
            // Outside NORMAL display mode, and when there is no renderer, the event counts as
            // handled.
            return projectionRenderer?.handleTouch(event) ?: true
        }
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A measure that happened before attach had no video size, so a plain relayout is
        // requested without animation.
        if (measuredBeforeAttach) {
            setScaleAnimationPending(false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        minHeight = Int.MAX_VALUE
        // The new height range starts from the parent's current height, or from Int.MIN_VALUE when
        // there is no View parent.
        maxHeight = (parent as? View)?.height ?: Int.MIN_VALUE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The renderer is only paused here; resumeProjection in attachPlayer restarts it.
        projectionRenderer?.pause()
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        Logger.error(TAG, "onDimensionChanged: this.mediaDimension  = ${this.mediaDimension} mediaDimension = $dimension")

        disableScaleMode = player?.isPipEnabled ?: false

        // An empty dimension tears down the renderer and the content views but still stores the
        // dimension, so INVALIDATE_SURFACE is ignored afterwards.
        if (dimension.dimensionType == MediaDimensionType.DIMENSION_EMPTY) {
            clearProjectionRenderer()
            removeContentViews()
            this.mediaDimension = dimension
            return
        }

        if (reuseSurface && this.mediaDimension == dimension) {
            (contentView as? ProjectionHost)?.onDimensionChanged(dimension)
            if (player?.surface == null) {
                setPlayerSurface(playerSurface)
            }
        } else {
            this.mediaDimension = dimension
            applyProjection(dimension)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 애니메이션이 진행 중일 때는 빼자
        if (!scaleAnimator.isStarted && !isScaling) {
            maxY = maxOf(maxY, y)
            maxX = maxOf(maxX, x)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (videoWidth <= 0 || videoHeight <= 0 || parent == null) {
            // Without a video size or parent, the default measurement is used and flagged, and the
            // last laid-out size is reported as the viewport.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            viewportSize.set(width.coerceAtLeast(0), height.coerceAtLeast(0))
            player?.sendAction("VIEWPORT_SIZE_CHANGED", viewportSize)
            measuredBeforeAttach = true
        } else {
            measuredBeforeAttach = false

            val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
            val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
            // PiP forces mode 0 and an active projection forces mode 1, both ahead of the user
            // scale mode.
            val scaleMode = when {
                disableScaleMode -> 0
                isProjectionActive -> 1
                else -> this.scaleMode
            }
            measuredSize = calculateFitSize(
                sizeWidth,
                sizeHeight,
                videoWidth,
                videoHeight,
                videoAspectRatio,
                scaleMode,
                resolvedRotationDegree
            )
            // Moves from the base size towards the zoom-mode size by zoomRatio, with width
            // deciding the branch. For example, base 1000x562, target 1280x720 and ratio 0.5 give
            // 1140x641; target 800x450 gives 900x506.
            if (zoomEnabled && scaleMode != zoomScaleMode) {
                calculateFitSize(
                    sizeWidth,
                    sizeHeight,
                    videoWidth,
                    videoHeight,
                    videoAspectRatio,
                    zoomScaleMode,
                    resolvedRotationDegree
                ).also {
                    val isSmaller = it.first < measuredSize.first

                    val w =
                        if (isSmaller) measuredSize.first - ((measuredSize.first - it.first) * zoomRatio) else measuredSize.first + ((it.first - measuredSize.first) * zoomRatio)

                    val h =
                        if (isSmaller) measuredSize.second - ((measuredSize.second - it.second) * zoomRatio) else measuredSize.second + ((it.second - measuredSize.second) * zoomRatio)

                    measuredSize = measuredSize.copy(first = w.toInt(), second = h.toInt())
                }
            }

            if (scaleAnimationPending) {
                scaleAnimationPending = false
                // Both animators run from the current on-screen size to the new target, so the
                // animation starts wherever a cancelled one stopped.
                val wAnimator = ValueAnimator.ofInt(currentWidth, measuredSize.first).apply {
                    addUpdateListener { onWidthAnimated(this@RenderView, it) }
                }
                val hAnimator = ValueAnimator.ofInt(currentHeight, measuredSize.second).apply {
                    addUpdateListener { onHeightAnimated(this@RenderView, it) }
                }
                scaleAnimator.cancel()
                scaleAnimator = AnimatorSet()
                scaleAnimator.playTogether(wAnimator, hAnimator)
                scaleAnimator.interpolator = AccelerateDecelerateInterpolator()
                scaleAnimator.duration = scaleAnimateDurationMs
                scaleAnimator.start()
            }

            // Sizes and the height range are committed only when nothing is animating; otherwise
            // the animator's values stand.
            if (!scaleAnimator.isStarted && !isScaling) {
                currentWidth = measuredSize.first
                currentHeight = measuredSize.second
                minHeight = minOf(minHeight, currentHeight)
                maxHeight = maxOf(maxHeight, currentHeight)
            }

            viewportSize.set(currentWidth.coerceAtLeast(0), currentHeight.coerceAtLeast(0))
            player?.sendAction("VIEWPORT_SIZE_CHANGED", viewportSize)
            onSizeChangeCallback?.invoke(currentWidth, currentHeight, isScaling, scaleAnimator.isStarted)
            // The view is measured at currentWidth and currentHeight while keeping the parent's
            // spec modes.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.getMode(heightMeasureSpec))
            )

            if (rotationMode != 0) {
                // The TextureView transform is re-applied after each measure while rotation is on.
                findDescendant { it is TextureView }?.let { post { rotateTextureView(it, this@RenderView) } }
            }
        }
    }

    override fun onPrivateEvent(action: String, data: Any?) {
        if (action == "INVALIDATE_SURFACE") {
            // Rebuilds the content view from the stored dimension; nothing happens when none is
            // stored or it is empty.
            val mediaDimension = mediaDimension ?: return
            if (mediaDimension.dimensionType == MediaDimensionType.DIMENSION_EMPTY) {
                return
            }
            Logger.error(TAG, "onPrivateEvent: INVALIDATE_SURFACE")
            applyProjection(mediaDimension)
        }

    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        rotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // The pixel aspect is included, and a height of 0 gives 1. For example, 1440x1080 with a
        // pixel ratio of 1.333 gives 1920/1080 ≈ 1.78.
        videoAspectRatio = if (height == 0) 1F else (width * pixelWidthHeightRatio) / height
        setVideoSize(width, height)
    }

    /**
     * Also true for a null projection type, but only when a renderer exists and reports its
     * surface ready.
     */
    val isProjectionActive: Boolean
        get() = (
            mediaDimension?.projectionType.let { type ->
                type != MediaProjectionType.PROJECTION_PLAIN && type != MediaProjectionType.PROJECTION_MULTIVIEW
            } && projectionRenderer?.isSurfaceReady() == true
        )

    fun createProjectionRenderer(projectionType: MediaProjectionType, features: Set<Feature>?): VideoController? {
        // A renderer is created only for non-plain, non-multi-view types with the MD360 feature,
        // and only when PlatformChecker accepts the context.
        return if (projectionType != MediaProjectionType.PROJECTION_PLAIN
            && projectionType != MediaProjectionType.PROJECTION_MULTIVIEW
            && !features.isNullOrEmpty()
            && features.contains(
                Feature.MD360
            ) && PlatformChecker.isPlatformApp(context)
        ) {
            createMd360ProjectionRenderer(context)
        } else {
            null
        }
    }

    fun resetProjection() {
        clearProjectionRenderer()
    }

    fun detachPlayer() {
        Logger.error(TAG, "detach player:")
        // Returns early only when neither the attached flag nor a player is set, so a
        // half-attached state still gets cleaned up.
        if (!attachedPlayer && player == null) {
            return
        }

        pauseProjection()

        if (scaleAnimator.isStarted) {
            scaleAnimator.cancel()
        }

        player?.removeEventListener(this)
        setPlayerSurface(null)
        forEachView {
            if (it is SurfaceView) {
                it.visibility = View.GONE
            }
        }
        shutterView?.unregisterListener()

        projectionRenderer?.let { dp ->
            if (dp.isSurfaceReady()) {
                // For Dolby Vision the stored dimension is kept after releasing the renderer; for
                // all other types it is cleared.
                if (mediaDimension?.hdrType != HdrType.DOLBY_VISION) {
                    mediaDimension = null
                }
                clearProjectionRenderer()
            }
        }

        player = null
        attachedPlayer = false
    }

    /**
     * Both branches amount to player?.setSurface(surface); nothing happens when no player is
     * attached.
     */
    private fun setPlayerSurface(surface: Surface?) {
        if (surface != null) {
            player?.setSurface(surface)
        } else {
            player?.setSurface(null)
        }
    }

    fun findMultiViewController(view: View, maxDepth: Int = 0, loop: Int = 7): ProjectionHost? {
        var result: ProjectionHost? = null
        var targetView: View? = view
        var depth = maxDepth
        // Climbs at most loop - maxDepth levels (7 with defaults). At each level it checks the
        // view itself, then the descendants of its siblings, and it stops early at a non-ViewGroup
        // parent.
        while (depth < loop) {
            if (targetView is ProjectionHost) {
                result = targetView
                break
            } else {
                val fvResult =
                    targetView!!.getSiblingViews().firstNotNullOfOrNull {
                        it.findDescendant { childView -> childView is ProjectionHost }
                    }
                if (fvResult != null) {
                    result = fvResult as ProjectionHost
                    break
                }
            }
            targetView = targetView.parent as? ViewGroup ?: break
            depth++
        }
        return result
    }

    /**
     * 전달받은 Bitmap에 현재 프레임을 그린다.
     */
    fun getCurrentFrame(bitmap: Bitmap): Bitmap? {
        // Returns null when no TextureView descendant exists; otherwise it fills the given bitmap.
        return findDescendant { it is TextureView }?.run {this as TextureView
            getBitmap(bitmap)
        }
    }

    @JvmOverloads
    fun getCurrentFrame(width: Int = 0, height: Int = 0): Bitmap? {
        return findDescendant { it is TextureView }?.let { view ->
            view as TextureView
            var width = width
            var height = height
            // Non-positive sizes default to this view's size. The bitmap is a third of each side,
            // for example 1080x608 gives 360x202, and null is returned if either side is still 0.
            if (width <= 0) {
                width = getWidth()
            }
            if (height <= 0) {
                height = getHeight()
            }

            if (width > 0 && height > 0) {
                Bitmap.createBitmap(resources.displayMetrics, width / 3, height / 3, Bitmap.Config.ARGB_8888).also {
                    view.getBitmap(it)
                }
            } else {
                null
            }
        }
    }

    /**
     * Implemented by a view that attachMultiView can find; it supplies the renderer, receives the
     * player and is notified of equal dimensions on the reuse path.
     */
    interface ProjectionHost {

        var player: PrismPlayer?

        val projectionRenderer: VideoController

        fun onDimensionChanged(dimension: MediaDimension) = Unit
    }

}
