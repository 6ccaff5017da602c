/*
 * Hosts a RenderView as its bottom child and exposes most of that view's settings as properties
 * delegated to it, so reading or writing them acts directly on the render view. Attaching or
 * releasing a player, and size changes, record the viewport size in the player's PlayerProperties.
 * Orientation changes record whether the screen is portrait. Measuring rebuilds the incoming specs
 * from the video's width and height before the layout measures its children. The pause and resume
 * calls go to the render view's projection and are also sent to the player as actions.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.naver.prismplayer.R
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.MeasureSpecUtils
import com.naver.prismplayer.utils.Size2
import com.naver.prismplayer.utils.findDescendant

/**
 * 동영상 플레이어의 컨텐츠 영역만을 보여주는 View
 *
 * 1) 동영상 사이즈에 따른 사이즈 변경처리
 * 2) 확대/축소 처리
 *      2-1) 확대/축소를 위한 Touch 처리
 * 3) 카메라 모드 처리
 */
class VideoView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attributes, defStyleAttr) {

    val renderView = RenderView(context)

    /**
     * Each read captures a new bitmap with the default 0 by 0 request, so nothing is cached.
     */
    val currentFrame: Bitmap?
        get() = captureFrame()

    val sourceRect: Rect
        get() {
            // Returns the same shared Rect each time, refreshed in place, so a caller that keeps
            // it sees it change on the next read.
            renderView.getWindowVisibleDisplayFrame(visibleFrame)
            return visibleFrame
        }

    /**
     * These read and write the render view's properties through property references, so this class
     * stores none of them itself.
     */
    private var shutterEnabled: Boolean by renderView::shutterEnabled
    var rotationDegree: Int by renderView::rotationDegree
    var rotationMode: Int by renderView::rotationMode
    var renderViewGravity: Int by renderView::gravity
    var mirrorEnabled by renderView::mirrorEnabled
    var disableScaleMode: Boolean by renderView::disableScaleMode
    var scaleModeChangeCallback: ((Int) -> Unit)? by renderView::scaleModeChangeCallback
    var scaleMode: Int by renderView::scaleMode
    var displayMode: DisplayMode by renderView::displayMode
    var scaleAnimateDurationMs: Long by renderView::scaleAnimateDurationMs
    var surfaceViewEnabled: Boolean by renderView::surfaceViewEnabled
    var minHeight: Int by renderView::minHeight
    var maxHeight: Int by renderView::maxHeight

    val videoWidth: Int by renderView::videoWidth
    val videoHeight: Int by renderView::videoHeight
    var currentWidth: Int by renderView::currentWidth
    var currentHeight: Int by renderView::currentHeight

    var maxX: Float by renderView::maxX
    var maxY: Float by renderView::maxY
    var onSizeChangeCallback: ((Int, Int, Boolean, Boolean) -> Unit)? by renderView::onSizeChangeCallback
    var onBindRenderViewCallback: (() -> Unit)? by renderView::onBindRenderViewCallback

    private val player: PrismPlayer?
        get() = renderView.player

    private val visibleFrame = Rect()

    init {
        // Index 0 places the render view beneath any children added later.
        addView(renderView, 0)
        with(context.obtainStyledAttributes(attributes, R.styleable.VideoView)) {
            // Each attribute falls back to the render view's current value, except the scale
            // animation duration, which defaults to 200 ms.
            surfaceViewEnabled = getBoolean(R.styleable.VideoView_prismplayer_surfaceViewEnabled, surfaceViewEnabled)
            scaleAnimateDurationMs = getInt(R.styleable.VideoView_prismplayer_scaleAnimateDurationMs, 200).toLong()
            shutterEnabled = getBoolean(R.styleable.VideoView_prismplayer_shutterEnabled, shutterEnabled)
            renderViewGravity = getInt(R.styleable.VideoView_prismplayer_render_view_gravity, renderViewGravity)
            mirrorEnabled = getBoolean(R.styleable.VideoView_prismplayer_mirror_enabled, mirrorEnabled)
            // The typed array must be recycled once all attributes are read.
            recycle()
        }
    }

    /**
     * @param player The player to attach.
     *
     * @see [release]
     */
    fun attachPlayer(player: PrismPlayer?) {
        renderView.attachPlayer(player)
        renderView.getWindowVisibleDisplayFrame(visibleFrame)
        // A view not yet laid out has zero size, so the viewport is left for onSizeChanged to
        // record once layout happens.
        if (width > 0 && height > 0) {
            PlayerProperties.getPropertiesOfPlayer(player).viewportSize = Size2(width, height)
        }
    }

    /**
     * Detaches the attached player.
     *
     * @see [attachPlayer]
     */
    fun release() {
        renderView.detachPlayer()
        // Zeroes the recorded viewport size, so it reads 0 by 0 until the next attach or size
        // change.
        PlayerProperties.getPropertiesOfPlayer(player).viewportSize = Size2(0, 0)
    }

    /**
     * Fixes the size of the [ResizableSurfaceView] inside the render view, if there is one.
     */
    fun fixViewport(toCollapse: Boolean) =
            (renderView.findDescendant { it is ResizableSurfaceView } as? ResizableSurfaceView)
                    ?.run { fixSize(false, toCollapse) }

    /**
     * Unfixes the size of the [ResizableSurfaceView] inside the render view, if there is one.
     */
    fun unfixViewport() =
            (renderView.findDescendant { it is ResizableSurfaceView } as? ResizableSurfaceView)
                    ?.run { unfixSize(false) }

    /**
     * 현재 영상의 Thumbnail 을 반환한다.
     *
     * @param width : thumbnail 의 width
     * @param height : thumbnail 의 height
     */
    @JvmOverloads
    fun captureFrame(width: Int = 0, height: Int = 0): Bitmap? {
        // A width and height of 0 are passed through unchanged to the render view.
        return renderView.getCurrentFrame(width, height)
    }

    fun transformFrame(bitmap: Bitmap): Bitmap? {
        return renderView.getCurrentFrame(bitmap)
    }

    val isZoomed: Boolean
        get() = renderView.isScaling

    val isRotated: Boolean
        get() = renderView.isProjectionActive

    fun onDestroy() {
        Logger.error(TAG, "onDestroy:")
        renderView.resetProjection()
    }

    fun onPause() {
        Logger.error(TAG, "onPause:")
        // The projection is paused before the player is told; onResume follows the same order,
        // resuming first and then sending the action.
        renderView.pauseProjection()
        player?.sendAction("LIFECYCLE_PAUSED")
    }

    fun onResume() {
        Logger.error(TAG, "onResume:")
        renderView.resumeProjection()
        player?.sendAction("LIFECYCLE_RESUMED")
    }

    fun handleTouchEvent(event: MotionEvent?) = renderView.handleTouch(event)

    /**
     * @param animate 적용시 반응의 애니메이션 적용 (기본 : false)
     */
    fun resetTransform(animate: Boolean = false) {
        // Only marks the render view's scale animation as pending with the given flag; no
        // transform is reset directly here.
        renderView.setScaleAnimationPending(animate)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val properties = PlayerProperties.getPropertiesOfPlayer(player)
        val orientation = newConfig?.orientation
        // Portrait maps to true and landscape to false. Any other orientation, or a null
        // configuration, leaves isPortrait unchanged.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> true
            Configuration.ORIENTATION_LANDSCAPE -> false
            else -> null
        }?.let { isPortrait -> properties.isPortrait = isPortrait }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The specs are rebuilt from the video's dimensions, and FrameLayout measures with these
        // replacements instead of the parent's originals.
        val (widthSpec, heightSpec) = MeasureSpecUtils.makeVideoMeasureSpec(renderView.videoWidth, renderView.videoHeight,
                widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Records every size change as the viewport size, including a change to zero.
        PlayerProperties.getPropertiesOfPlayer(player).viewportSize = Size2(w, h)
    }

    /**
     * Zoom에 의해 영상의 크기를 변경한다.
     *
     * @param factor Target Scale.
     * @param targetScaleMode [ScaleMode].
     */
    fun zoomTo(factor: Float, targetScaleMode: Int) = renderView.setZoom(factor, targetScaleMode)

    fun setCameraMode(cameraMode: CameraMode) = renderView.trySetCameraMode(cameraMode)

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        renderView.setVideoSize(videoWidth, videoHeight)
    }

    fun setScaling(scaling: Boolean) {
        renderView.isScaling = scaling
    }

    companion object {
        const val TAG = "VideoView"
    }
}
