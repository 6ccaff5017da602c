/*
 * Pinch gestures on a hosted VideoView enlarge the video and put it back when the gesture ends.
 * onPinchZoom runs a chain of player and render checks, then either starts a zoom or rescales the
 * zoom in progress. In borderless mode it adds a second VideoView on the same player, placed over
 * the original's position in the activity content view; otherwise it scales the hosted view in
 * place. onRawTouchEvent pans the zoomed view, restoreZoom brings scale and position back to
 * zoomOrigin, and stopHoverZoom then hands the player back before reset clears the state. bind
 * must run first, because it finds both views and subscribes to player and stream changes.
 */
package com.naver.prismplayer.ui.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import com.naver.prismplayer.utils.DeviceUtils
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.video.VideoView
import ui.extensions.findActivity
import ui.extensions.findChildrenOfType
import ui.extensions.setVisibilityWithFade
import kotlin.jvm.JvmOverloads
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 1. 제스처 기능
 *   - [VideoGestureDetector.GestureListener] 인터페이스를 구현하였으며, 기능은 아래와 같다.
 *     - 핀치 제스처를 통한 확대/축소 기능 (최대 [maxScaleFactor] 배)
 *   - 특정 상태일 경우 제스처를 사용 할 수 없음 (아래의 조건에서는 제스처를 막는다.)
 *     - 영상 광고 재생 중
 *     - 팝업 재생 중
 *     - VR 영상 재생 중
 *     - RenderTextureView 가 아닌 TextureView 를 사용할 경우
 *
 * 2. 확대/축소를 실행 시 ([isBorderless] 인 경우)
 *   - 원본 [VideoView] 컨트롤을 숨기고,
 *     새로운 [VideoView] 를 생성 하여 원본 [VideoView] 와 플레이어를 공유
 *   - 새로운 [VideoView] 는 원본과 같은 크기로 화면의 content 영역에 추가됨
 *
 * 3. 확대/축소 해제 시
 *   - 새로운 [VideoView] 컨트롤을 숨기고, 새로운 [VideoView]를 해제
 *   - 원본 [VideoView] 를 보이게 만듦
 */
class HoverZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, VideoGestureDetector.GestureListener {

    /**
     * Set in bind and cleared in unbind; every gesture check reads the player and state flags
     * through it, so while it is null no zoom can start.
     */
    private var uiContext: PrismUiContext? = null

    /**
     * Holds the restore animation; onPinchZoom ignores gestures while it is started, and reset
     * drops it.
     */
    private var zoomAnimator: AnimatorSet? = null

    /**
     * The activity's android.R.id.content view, which hosts the dim layer and the borderless zoom
     * view.
     */
    private var contentView: ViewGroup? = null

    /**
     * Pan distance gathered from a move; it is applied to zoomView and zeroed within the same
     * event.
     */
    private var pendingDeltaX: Float = 0f

    private var pendingDeltaY: Float = 0f

    /**
     * The view that is scaled and moved: a new VideoView when borderless, the hosted videoView
     * itself otherwise, and null when idle.
     */
    private var zoomView: VideoView? = null

    /**
     * First VideoView found among this layout's children at bind time.
     */
    private var videoView: VideoView? = null

    /**
     * Upper bound of the pinch scale; the lower bound is MIN_SCALE_FACTOR.
     */
    var maxScaleFactor: Float = DEFAULT_MAX_SCALE_FACTOR

    /**
     * Read both when a zoom starts and when it stops, so changing it mid-zoom makes stopHoverZoom
     * take the other branch.
     */
    var isBorderless: Boolean = true

    private val zoomingDelegate: ReadWriteProperty<Any?, Boolean> = ZoomingProperty(this)

    /**
     * Every write, even of an unchanged value, runs ZoomingProperty.afterChange.
     */
    private var isZooming: Boolean by zoomingDelegate

    /**
     * Reused buffers for getLocationOnScreen and getWindowVisibleDisplayFrame, so starting a zoom
     * allocates no new arrays.
     */
    private val videoLocation = IntArray(2)

    private val windowFrame = Rect()

    /**
     * Position in content view coordinates that zoomView returns to on restore.
     */
    private var zoomOrigin: Pair<Float, Float> = 0F to 0F

    private var animationDuration: Long = DEFAULT_ANIMATION_DURATION

    /**
     * NaN means there is no previous touch, so the first move after a reset adds no delta.
     */
    private var lastTouchX = Float.NaN
    private var lastTouchY = Float.NaN

    /**
     * Full-screen layer behind zoomView whose alpha tracks the scale minus one; for example, a
     * scale of 1.5 gives alpha 0.5.
     */
    private val dimView = View(context)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.HoverZoomLayout)
        maxScaleFactor = a.getFloat(R.styleable.HoverZoomLayout_prismplayer_max_scale_factor,
            DEFAULT_MAX_SCALE_FACTOR)
        isBorderless = a.getBoolean(R.styleable.HoverZoomLayout_prismplayer_hover_scale_borderless, true)
        dimView.setBackgroundColor(a.getColor(R.styleable.HoverZoomLayout_prismplayer_background_dim,
            Color.parseColor("#B3000000")))
        // Starts transparent, so the layer shows nothing until a pinch raises the scale.
        dimView.alpha = 0F
        a.recycle()
    }

    /**
     * Shows the original again, clears the dim and drops the animator and zoom view references;
     * removing zoomView from its parent is left to stopHoverZoom.
     */
    private fun reset() {
        videoView?.visibility = View.VISIBLE
        dimView.alpha = 0F

        // Through ZoomingProperty this also lets ancestors intercept touches again.
        isZooming = false
        zoomAnimator = null
        zoomView = null
    }

    /**
     * One animated value drives both scale and dim; animating 2.5 down to 1 moves alpha from 1.5
     * to 0.
     */
    private fun onScaleAnimationUpdate(it: ValueAnimator) {
        zoomView?.scaleX = it.animatedValue as Float
        zoomView?.scaleY = it.animatedValue as Float
        dimView.alpha = (it.animatedValue as Float) - 1
    }

    private fun onXAnimationUpdate(it: ValueAnimator) {
        zoomView?.x = it.animatedValue as Float
    }

    private fun onYAnimationUpdate(it: ValueAnimator) {
        zoomView?.y = it.animatedValue as Float
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Clears any zoom state left over from an earlier binding before the new views are looked
        // up.
        reset()

        // A duration of 0 sends restoreZoom down its immediate path and makes the fades instant.
        animationDuration = if (uiContext.isRichAnimationEnabled) DEFAULT_ANIMATION_DURATION else 0

        videoView =
            this.findChildrenOfType(VideoView::class.java).firstOrNull()
        contentView =
            this.findActivity()?.findViewById(android.R.id.content)

        // Any player state emission during a zoom, while the player does not report finished,
        // drops the zoom without animation.
        uiContext.playerState.subscribe {
            if (uiContext.player?.isFinished != true && isZooming) {
                restoreZoom(animate = false)
            }
        }
        // Switching to an ad stream ends the zoom at once.
        uiContext.streamType.subscribe { streamType ->
            if (streamType == StreamType.AD && isZooming) {
                restoreZoom(animate = false)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Runs before uiContext is cleared, because stopHoverZoom reattaches uiContext's player to
        // videoView.
        restoreZoom(animate = false)
        this.uiContext = null
        videoView = null
    }

    // zoomView가 열려있는 상태라면 전역 raw터치이벤트를 통해 손가락의 이동을 팬 이동으로해석
    override fun onRawTouchEvent(event: MotionEvent) {
        if (!isZooming || event.pointerCount < 2 ||
            uiContext?.player?.isFinished != true ||
            zoomView == null
        ) {
            // Any failed condition also clears pan tracking, so the next accepted move starts from
            // a fresh anchor.
            resetPanOffsets()
            return
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                resetPanOffsets()
                lastTouchX = event.rawX
                lastTouchY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                resetPanOffsets()
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = event.rawX
                val currentY = event.rawY
                if (!lastTouchX.isNaN() && !lastTouchY.isNaN()) {
                    // Worked example: a last raw x of 100 and a move to 130 shift zoomView right
                    // by 30 pixels.
                    pendingDeltaX += currentX - lastTouchX
                    pendingDeltaY += currentY - lastTouchY
                }
                lastTouchX = currentX
                lastTouchY = currentY

                // zoomView cannot be null here, since the guard above returned in that case.
                zoomView!!.apply {
                    x += pendingDeltaX
                    y += pendingDeltaY
                }
                pendingDeltaX = 0f
                pendingDeltaY = 0f
            }
        }
    }

    override fun onPinchZoom(
        detector: ScaleGestureDetector,
        cumulativeScaleFactor: Float
    ) {
        // Each guard below returns before any state changes, so a blocked gesture leaves no zoom
        // behind.
        if (!DeviceUtils.ENABLED) {
            return
        }
        // While the restore animation runs it owns zoomView's properties, so new pinches are
        // ignored until it stops.
        if (zoomAnimator != null && zoomAnimator?.isStarted == true) {
            return
        }
        if (uiContext?.player?.isFinished != true) {
            return
        }
        if (uiContext?.player?.isPipEnabled == true) {
            return
        }
        if (uiContext?.isVrRendering?.readValue() == true) {
            // VR 모드 재생 중 일때는 사용할 수 없음
            return
        }
        if (uiContext?.isRenderTextureView?.readValue() == false) {
            // RenderTextureView 을 사용하지 않을때는 사용할 수 없음.
            return
        }
        if (uiContext?.isPopupMode?.readValue() == true) {
            // 팝업 모드 재생 중 일때는 사용할 수 없음
            return
        }

        // 확대 중일 때는 Scale 동작만 수행
        if (isZooming) {
            zoomAnimator?.cancel()
            // Clamped to the range from 1 to maxScaleFactor; a factor of 4.0 with the default
            // maximum becomes 3.0, while the dim uses the unclamped factor.
            zoomView?.scaleX = cumulativeScaleFactor.coerceAtLeast(MIN_SCALE_FACTOR).coerceAtMost(maxScaleFactor)
            zoomView?.scaleY = cumulativeScaleFactor.coerceAtLeast(MIN_SCALE_FACTOR).coerceAtMost(maxScaleFactor)
            dimView.alpha = cumulativeScaleFactor - 1
        } else {
            // Only a spreading pinch can start a zoom; a shrinking one is ignored until a zoom
            // exists.
            if (detector.scaleFactor < 1f) {
                return
            }

            if (videoView == null || contentView == null) {
                return
            }
            // Set before the views change, so ancestors stop intercepting for the rest of the
            // gesture.
            isZooming = true

            videoView?.renderView?.getLocationOnScreen(videoLocation)
            contentView?.getWindowVisibleDisplayFrame(windowFrame)

            if (isBorderless) {
                // 화면상의 위치를 윈도우 프레임 기준으로 변환 (상단은 0 이상)
                val x = videoLocation[0] - windowFrame.left
                // Worked example: a render view at screen y 50 under a frame top of 80 gives -30,
                // which is clamped to 0.
                val y = (videoLocation[1] - windowFrame.top).coerceAtLeast(0)
                zoomOrigin = x.toFloat() to y.toFloat()
                // The dim layer is added only once and stays in the content view across zooms.
                if (dimView.parent == null) {
                    contentView?.addView(
                        dimView,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                }
                // The original lets go of the player before the copy attaches the same player.
                videoView?.release()
                videoView?.let { it.setVisibilityWithFade(View.INVISIBLE, animationDuration) }

                /** 확대/축소 효과를 위해 새로운 [VideoView] 생성 */
                zoomView = VideoView(context).apply {
                    attachPlayer(uiContext?.player)
                    scaleMode = videoView?.scaleMode ?: 0
                    rotationDegree = videoView?.rotationDegree ?: 0

                    // scaleBias 가 1 이상이면 원본의 gravity 를, 아니면 상단을 기준으로 함
                    val scaleBias = uiContext?.scaleBias?.readValue()?.toFloat() ?: 0.5f
                    // With no scaleBias value the fallback is 0.5, which selects Gravity.TOP.
                    renderViewGravity = if (scaleBias >= 1f) {
                        videoView?.renderViewGravity ?: Gravity.CENTER
                    } else {
                        Gravity.TOP
                    }
                    this.x = zoomOrigin.first
                    this.y = zoomOrigin.second
                }

                val videoViewWidth = videoView?.currentWidth ?: 0
                val videoViewHeight = videoView?.currentHeight ?: 0

                // Sized to the original's current width and height, so at scale 1 the copy covers
                // the original exactly.
                contentView?.addView(zoomView, FrameLayout.LayoutParams(videoViewWidth, videoViewHeight))
            } else {
                zoomView = videoView
                // In-place mode restores to the view's own x and y as they were when the zoom
                // started.
                zoomOrigin = videoView!!.let { it.x to it.y }
            }
            // Listeners are told the zoom began; stopHoverZoom sends the matching false.
            uiContext?.dispatch { onHoverZoomLayoutChanged(true) }
        }
    }

    override fun onPinchZoomEnd(
        detector: ScaleGestureDetector,
        cumulativeScaleFactor: Float
    ) {
        // The restore animates only when the player reports finished; otherwise it snaps back.
        restoreZoom(
            animate = uiContext?.player?.isFinished == true
        )
    }

    /**
     * Walks up every ancestor, so no parent takes over the pinch or pan while a zoom is active.
     */
    private fun setDisallowInterceptRecursive(view: ViewParent, isDisallow: Boolean) {
        view.requestDisallowInterceptTouchEvent(isDisallow)
        if (view.parent != null) {
            setDisallowInterceptRecursive(view.parent, isDisallow)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Losing window focus, for example to a dialog, ends the zoom immediately.
        if (!hasWindowFocus) {
            restoreZoom(animate = false)
        }
    }

    /**
     * When borderless, the copy fades out and is removed only after animationDuration, so the fade
     * can finish; the player then goes back to the original. In place, scale and position are set
     * back to their starting values.
     */
    private fun stopHoverZoom() {
        if (isZooming) {
            if (isBorderless) {
                zoomView?.release()
                zoomView?.let {
                    it.setVisibilityWithFade(View.GONE, animationDuration)
                    it.postDelayed({ (it.parent as? ViewGroup)?.removeView(it) }, animationDuration)
                }
                videoView?.let { it.setVisibilityWithFade(View.VISIBLE, animationDuration) }
                videoView?.attachPlayer(uiContext?.player)
            } else {
                zoomView?.scaleX = MIN_SCALE_FACTOR
                zoomView?.scaleY = MIN_SCALE_FACTOR
                zoomView?.x = zoomOrigin.first
                zoomView?.y = zoomOrigin.second
            }
            uiContext?.dispatch { onHoverZoomLayoutChanged(false) }
        }
        reset()
    }

    private fun resetPanOffsets() {
        pendingDeltaX = 0f
        pendingDeltaY = 0f
        lastTouchX = Float.NaN
        lastTouchY = Float.NaN
    }

    /**
     * Does nothing when no view is zoomed. The listener calls stopHoverZoom on both cancel and
     * end, and because reset clears isZooming on the first call, the second call runs only reset.
     */
    private fun restoreZoom(animate: Boolean) {
        if (zoomView == null) return

        if (animate && isZooming) {
            if (animationDuration > 0) {
                zoomAnimator = AnimatorSet()
                    .setDuration(animationDuration)
                    .apply {
                        // Animates from the current scale and position back to scale 1 and
                        // zoomOrigin.
                        playTogether(
                            ValueAnimator.ofFloat(zoomView!!.scaleY, MIN_SCALE_FACTOR)
                                .apply { addUpdateListener(::onScaleAnimationUpdate) },
                            ValueAnimator.ofFloat(zoomView!!.x, zoomOrigin.first)
                                .apply { addUpdateListener(::onXAnimationUpdate) },
                            ValueAnimator.ofFloat(zoomView!!.y, zoomOrigin.second)
                                .apply { addUpdateListener(::onYAnimationUpdate) },
                        )
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationCancel(animation: Animator) {
                                stopHoverZoom()
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                stopHoverZoom()
                            }
                        })
                        start()
                    }
            } else {
                zoomView?.scaleX = MIN_SCALE_FACTOR
                zoomView?.scaleY = MIN_SCALE_FACTOR
                dimView.alpha = MIN_SCALE_FACTOR
                zoomView?.x = zoomOrigin.first
                zoomView?.y = zoomOrigin.second
                stopHoverZoom()
            }
        } else {
            stopHoverZoom()
        }
    }

    /**
     * Mirrors the flag into uiContext, writing only when the stored value differs, and updates
     * parent interception on every write.
     */
    private class ZoomingProperty(private val layout: HoverZoomLayout) :
        ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (layout.uiContext?.isZooming?.readValue() != newValue) {
                layout.uiContext?.isZooming?.writeValue(newValue)
            }
            layout.setDisallowInterceptRecursive(layout.parent, newValue)
        }
    }

    companion object {
        /**
         * The scale at which zoomView matches the original size, used as the lower clamp and as
         * the restore target.
         */
        private const val MIN_SCALE_FACTOR: Float = 1F

        private const val DEFAULT_ANIMATION_DURATION = 200L

        private const val DEFAULT_MAX_SCALE_FACTOR = 3F
    }
}
