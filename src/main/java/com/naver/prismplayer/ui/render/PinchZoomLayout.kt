/*
 * Turns pinch gestures on a video into live resizing and a final scale mode choice. bind stores
 * the UI context and finds the VideoView. It also resets the zoom on each player state emission
 * once pinching is no longer allowed. The first onPinchZoom call of a gesture caches the video's
 * current size and two fit ratios, and sets isZooming. Later calls resize the VideoView on capable
 * renderers and resolve the scale mode nearest the pinch factor. onPinchZoomEnd writes the
 * resolved mode, ends scaling and clears the cached size, which marks the next pinch as a new
 * gesture; a vibration can fire when the resolved mode changes.
 */
package com.naver.prismplayer.ui.render

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.video.VideoView
import ui.extensions.vibrateOnce
import kotlin.math.abs

open class PinchZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    UiComponent,
    VideoGestureDetector.GestureListener {

    var uiContext: PrismUiContext? = null
        private set

    var videoView: VideoView? = null
        private set

    /**
     * Video size cached at pinch start. A value of -1 means no gesture is in progress, as checked
     * by hasVideoSize.
     */
    private var videoWidth: Int = -1
    private var videoHeight: Int = -1

    /**
     * Ratios of layout size to video size along the video's longer side (fitScaleLong) and shorter
     * side (fitScaleShort). resolveScaleMode compares the pinch factor against these two ratios.
     */
    private var fitScaleLong: Float = 0f
    private var fitScaleShort: Float = 0f

    /**
     * Resolved on first use. Before Android S it uses the legacy vibrator service; from S on it
     * uses VibratorManager's default vibrator. It is null if neither is available.
     */
    private val vibratorLazy = lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        } else {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibratorManager?.defaultVibrator
        }
    }

    private val vibrator: Vibrator? by vibratorLazy

    /**
     * Zero by default, which turns off vibration entirely, because vibrateOnScaleChange returns
     * early for any non-positive duration.
     */
    open val vibrateDuration: Long = 0L

    // 마지막으로 진동을 울린 scaleMode
    private var lastScaleMode: Int = -1

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        videoView = findView(VideoView::class.java)
        // Cancels a zoom in progress once a state change makes pinching disallowed.
        uiContext.playerState.subscribe {
            if (!canPinchZoom) {
                resetZoom()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        resetZoom()
        this.uiContext = null
        this.videoView = null
    }

    /**
     * Acts only mid-gesture, while a size is cached. It commits the current scale mode unchanged
     * without animation, then clears isZooming. If uiContext is null it returns before clearing
     * the cached size.
     */
    private fun resetZoom() {
        if (!hasVideoSize()) return
        uiContext?.apply {
            onZoomEnd(
                scaleMode.readValue(),
                scaleMode.readValue(),
                instant = true
            )
            isZooming.writeValue(false)
        } ?: return
        videoWidth = -1
        videoHeight = -1
    }

    override fun onRawTouchEvent(event: MotionEvent) {
        super<VideoGestureDetector.GestureListener>.onRawTouchEvent(event)
    }

    /**
     * Every condition must hold: VideoView and context bound, PiP off, no VR rendering, player
     * finished, related list hidden and popup mode off. A null player fails both player checks.
     */
    open val canPinchZoom: Boolean
        get() {
            if (videoView == null) return false
            val uiCtx = uiContext ?: return false
            return uiCtx.player?.isPipEnabled == false &&
                !uiCtx.isVrRendering.readValue() &&
                uiCtx.player?.isFinished == true &&
                !uiCtx.isRelatedListVisible.readValue() &&
                !uiCtx.isPopupMode.readValue()
        }

    /**
     * Live resizing during a pinch needs Android P or later, or a TextureView renderer.
     */
    open val canSmoothPinchZoom: Boolean
        get() {
            if (!canPinchZoom) return false
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ||
                uiContext?.isRenderTextureView?.readValue() == true
        }

    override fun onPinchZoom(detector: ScaleGestureDetector, scaleFactor: Float) {
        if (!canPinchZoom) return
        val videoView = videoView ?: return
        val uiCtx = uiContext ?: return

        // First callback of a gesture. It returns without zooming until the VideoView reports a
        // positive size.
        if (!hasVideoSize()) {
            val w = videoView.currentWidth?.takeIf { it > 0 } ?: return
            val h = videoView.currentHeight?.takeIf { it > 0 } ?: return
            videoWidth = w
            videoHeight = h
            // These locals shadow the fields and hold the layout's size. For example, a 1920x1080
            // layout with a 960x720 video gives fitScaleLong 2.0 and fitScaleShort 1.5.
            val videoWidth = width
            val videoHeight = height
            if (w > h) {
                fitScaleLong = videoWidth / w.toFloat()
                fitScaleShort = videoHeight / h.toFloat()
            } else {
                fitScaleLong = videoHeight / h.toFloat()
                fitScaleShort = videoWidth / w.toFloat()
            }
            if (uiCtx.isZooming.readValue().not()) {
                uiCtx.isZooming.writeValue(true)
            }
            // pinch 시작 시 lastScaleMode를 현재 모드로 초기화
            storeScaleMode()
        }

        // previousScaleMode is read before anything writes scaleMode.
        val resolvedScaleMode = resolveScaleMode(scaleFactor)
        val previousScaleMode = uiCtx.scaleMode.readValue()
        applyPinchScale(
            scaleFactor,
            previousScaleMode,
            resolvedScaleMode
        )
        vibrateOnScaleChange(scaleMode = resolvedScaleMode)
    }

    override fun onPinchZoomEnd(detector: ScaleGestureDetector, scaleFactor: Float) {
        // If pinching became disallowed mid-gesture, the zoom is committed without a mode change.
        if (!canPinchZoom) {
            resetZoom()
            return
        }
        // Without a cached size, no pinch callback took effect, so there is nothing to commit.
        if (!hasVideoSize()) {
            return
        }
        val uiCtx = uiContext ?: return
        val resolvedScaleMode = resolveScaleMode(scaleFactor)
        val previousScaleMode = uiCtx.scaleMode.readValue()
        onZoomEnd(
            previousScaleMode,
            resolvedScaleMode
        )
        vibrateOnScaleChange(resolvedScaleMode)
        uiCtx.isZooming.writeValue(false)
        // Clearing the cache makes the next onPinchZoom start a new gesture.
        videoWidth = -1
        videoHeight = -1
    }

    private fun hasVideoSize(): Boolean = videoWidth > 0 && videoHeight > 0

    /**
     * Picks 0 when the factor is strictly closer to fitScaleLong, otherwise 2. With ratios 2.0 and
     * 1.5, a factor of 1.8 gives 0 and 1.6 gives 2. When the two ratios are equal and no context
     * is bound, it falls back to 0.
     */
    private fun resolveScaleMode(scaleFactor: Float): Int {
        var resolved = if (fitScaleLong == fitScaleShort) {
            // 두 배율이 같으면 현재 scaleMode를 유지한다.
            uiContext?.scaleMode?.readValue() ?: 0
        } else {
            if (abs(fitScaleLong - scaleFactor) < abs(fitScaleShort - scaleFactor)) {
                0
            } else {
                2
            }
        }
        return resolved
    }

    private fun vibrateOnScaleChange(scaleMode: Int) {
        if (vibrateDuration <= 0) return
        // Vibrates only when the resolved mode differs from the last recorded one. lastScaleMode
        // is updated even when no vibrator exists.
        if (lastScaleMode == scaleMode) return
        lastScaleMode = scaleMode
        val vibrator = vibrator ?: return
        vibrator.vibrateOnce(vibrateDuration)
    }

    open fun applyPinchScale(
        scaleFactor: Float,
        scaleMode: Int,
        resolvedMode: Int
    ) {
        val videoView = videoView ?: return
        if (canSmoothPinchZoom.not()) {
            return
        }
        // Scaling is switched on once per gesture, then the size is set to the cached size times
        // the factor. For example, 960x720 at 1.5 becomes 1440x1080, applied without animation.
        if (videoView.isZoomed.not()) {
            videoView.setScaling(true)
        }
        videoView.currentWidth = (videoWidth * scaleFactor).toInt()
        videoView.currentHeight = (videoHeight * scaleFactor).toInt()
        videoView.resetTransform(false)
    }

    open fun onZoomEnd(
        oldScaleMode: Int,
        newScaleMode: Int,
        instant: Boolean = false
    ) {
        val uiCtx = uiContext ?: return
        val videoView = videoView ?: return

        // scaling animation time
        if (!uiCtx.isRichAnimationEnabled) {
            // With rich animation off, the scale animation time is forced to zero and is not
            // restored here.
            videoView.scaleAnimateDurationMs = 0L
        }

        uiCtx.scaleMode.writeValue(newScaleMode)
        videoView.setScaling(false)
        // Animates into the committed mode only when smooth zoom is possible and the call is not
        // an instant reset.
        videoView.resetTransform(animate = canSmoothPinchZoom && instant.not())
    }

    /**
     * 현재 scaleMode를 lastScaleMode로 저장한다.
     * 제스처 시작 시 호출한다.
     */
    open fun storeScaleMode() {
        // Falls back to -1 when no context is bound, the same as the field's initial value.
        lastScaleMode = uiContext?.scaleMode?.readValue() ?: -1
    }
}
