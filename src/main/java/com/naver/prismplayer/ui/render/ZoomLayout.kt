/*
 * Lets the user pinch-zoom and pan a child VideoView. bind must run first: it finds the first
 * VideoView and ZoomMiniMapView among the children and subscribes to player-state and scale-mode
 * changes, either of which can reset the zoom. onPinchZoom scales the video around the gesture
 * focus and raises the shared isZooming flag. While that flag is set, single-finger drags in
 * onRawTouchEvent pan the view by moving its pivot. scaleEnd, reached from pinch end, double tap
 * or the subscriptions, clears the flag and brings the scale back to 1, either animated or at
 * once, and the mini map is synced after every change.
 */
package com.naver.prismplayer.ui.render

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.video.VideoView
import ui.extensions.findChildrenOfType

open class ZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, VideoGestureDetector.GestureListener {

    companion object {
        /**
         * 팬이 활성화되기 전에 실행해야하는 동작 프레임 수
         */
        const val PAN_DELAY_FRAMES = 3
    }

    var uiContext: PrismUiContext? = null
        private set
    /**
     * Read-only view of the VideoView found by bind; it is null before bind and after unbind.
     */
    val currentVideoView: VideoView?
        get() = videoView
    private var videoView: VideoView? = null

    /**
     * Set when a pinch ends, so the next move after a pinch updates the touch anchor without
     * shifting the pivot, which avoids a jump.
     */
    private var scaleBegun: Boolean = false
    /**
     * Counts moves ignored since the last ACTION_UP, up to PAN_DELAY_FRAMES.
     */
    private var moveFrameCount: Int = 0
    private var miniMap: ZoomMiniMapView? = null

    /**
     * Finger travel since the last processed move, in raw screen pixels.
     */
    private var offsetX: Float = 0.toFloat()
    private var offsetY: Float = 0.toFloat()

    var maxZoomFactor = Float.MAX_VALUE // 제한을 두었을때 이 값 이상으로는 올라가지 않음
        private set
    /**
     * Running product of pinch scale factors; in the animated path of scaleEnd it keeps its old
     * value until the animation ends.
     */
    private var zoomScale = 1f
    /**
     * Last scale mode seen, so that only a real change in uiContext.scaleMode resets the zoom.
     */
    private var scaleMode: Int? = null

    /**
     * NaN means no touch is in progress; init and ACTION_UP set it.
     */
    private var lastTouchX: Float = 0.toFloat()
    private var lastTouchY: Float = 0.toFloat()
    private var moveEnabled = true
    open val canPinchZoom: Boolean
        get() = videoView != null
                && uiContext?.player?.isPipEnabled == false
                && uiContext?.isVrRendering?.readValue() == false
                && uiContext?.player?.isFinished == true
                && uiContext?.isRelatedListVisible?.readValue() == false
                && uiContext?.isPopupMode?.readValue() == false

    open val canSmoothPinchZoom : Boolean
        get() = canPinchZoom
                && (uiContext?.isRenderTextureView?.readValue() == true || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)// Android Api 28 부터 Video Smooth Rendering

    init {
        // zoom layout attr
        val arr = context.obtainStyledAttributes(attrs, R.styleable.ZoomLayout)
        maxZoomFactor =
                arr.getFloat(
                    R.styleable.ZoomLayout_prismplayer_max_zoom_factor,
                    maxZoomFactor
                )
        moveEnabled =
                arr.getBoolean(
                    R.styleable.ZoomLayout_prismplayer_zoom_move_enabled,
                    moveEnabled
                )
        arr.recycle()

        lastTouchX = Float.NaN
        lastTouchY = Float.NaN
    }

    /**
     * Children are searched only here, so a VideoView added after bind is not picked up.
     */
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        videoView = findChildrenOfType(VideoView::class.java).firstOrNull()
        miniMap = findChildrenOfType(ZoomMiniMapView::class.java).firstOrNull()
        scaleMode = videoView?.scaleMode

        // collect subscriptions
        uiContext.playerState.subscribe {
            val finished = uiContext.player?.isFinished == true
            // If playback is no longer finished while zoomed, the zoom is dropped.
            if (!finished && uiContext.isZooming.readValue()) {
                scaleEnd(force = false)
            }
        }
        uiContext.scaleMode.subscribe { mode ->
            if (scaleMode == null || scaleMode != mode) {
                scaleMode = mode
                scaleEnd(force = true)
            }
        }
    }


    /**
     * With videoView null, every gesture handler returns early until bind runs again.
     */
    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        this.videoView = null
    }


    /**
     * Pans only under all of these: movement enabled, pinch zoom allowed, already zooming, exactly
     * one pointer, and a VideoView present.
     */
    override fun onRawTouchEvent(ev: MotionEvent) {
        if (!moveEnabled) {
            return
        }

        if (!canPinchZoom) {
            return
        }

        if (uiContext?.isZooming?.readValue() == false) {
            return
        }

        if (ev.pointerCount != 1) {
            return
        }

        if (uiContext?.player?.isFinished != true) {
            return
        }

        val currentVideoView = videoView ?: return

        // Remember some things for zooming
        when(ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                offsetX = 0f
                offsetY = 0f
                lastTouchX = ev.rawX
                lastTouchY = ev.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                /**
                 * MOVE 이벤트가 너무 자주 들어와서 사용자가 실제로 드래깅 동작을 하기 전에
                 * 드래그 되는 상황 판단을 위해 일정 수의 프레임이 지날 때까지 무시함
                 */
                if (moveFrameCount < PAN_DELAY_FRAMES) {
                    moveFrameCount++
                    return
                }

                val currentX = ev.rawX
                val currentY = ev.rawY
                // Example: lastTouchX 300, rawX 320, so offsetX is 20 and pivotX 500 becomes 480,
                // which moves the scaled content along with the finger.
                offsetX += currentX - lastTouchX
                offsetY += currentY - lastTouchY

                // scale 활성화이고 터치 최초 이벤트가 아닐때
                if (!lastTouchX.isNaN() && !lastTouchY.isNaN() && !scaleBegun) {
                    // pivot position의 범위를 0 ~ view width ,view height 사이
                    currentVideoView.run {
                        // Clamping keeps the pivot inside the view, so panning stops at the video
                        // edges.
                        pivotX = (pivotX - offsetX)
                            .coerceAtLeast(0f)
                            .coerceAtMost(width.toFloat())

                        pivotY = (pivotY - offsetY)
                            .coerceAtLeast(0f)
                            .coerceAtMost(height.toFloat())

                        miniMap?.syncWithVideoView(this)
                    }
                }
                // The anchor and offsets are reset even when the pivot was not moved, so each move
                // applies only its own delta.
                scaleBegun = false
                lastTouchX = currentX
                lastTouchY = currentY
                offsetX = 0f
                offsetY = 0f
            }
            MotionEvent.ACTION_UP -> {
                offsetX = 0f
                offsetY = 0f
                lastTouchX = Float.NaN
                lastTouchY = Float.NaN
                // Resetting here makes the next touch wait PAN_DELAY_FRAMES moves again.
                moveFrameCount = 0
            }
        }
    }

    override fun onPinchZoom(detector: ScaleGestureDetector, zoom: Float) {
        if (!canPinchZoom) {
            return
        }

        // The whole step is dropped rather than clamped. Example: max 3, zoomScale 2.8 and factor
        // 1.1 give 3.08, so the scale stays at 2.8.
        if (maxZoomFactor != Float.MAX_VALUE && zoomScale * detector.scaleFactor > maxZoomFactor){
            return
        }

        val currentVideoView = videoView ?: return

        // scale factor
        zoomScale *= detector.scaleFactor

        // zoom state
        if (uiContext?.isZooming?.readValue() == false) {
            // set pivot position
            currentVideoView.run {
                // The pivot is taken from the gesture focus only on the first step of a zoom;
                // later steps keep it so that panning is not undone.
                pivotX = detector.focusX
                pivotY = detector.focusY
            }
        }

        // update scale
        currentVideoView.run {
            this.scaleX = zoomScale
            this.scaleY = zoomScale
        }

        // update state
        if (uiContext?.isZooming?.readValue() == false) {
            uiContext?.isZooming?.writeValue(true)
        }
        miniMap?.syncWithVideoView(currentVideoView)
    }

    override fun onPinchZoomEnd(detector: ScaleGestureDetector, zoom: Float) {
        // Marks the pinch end for the next move in onRawTouchEvent.
        scaleBegun = true
        // Zooming out below 1 springs back to full size with an overshoot.
        if (zoomScale < 1f) {
            scaleEnd(force = true, overshoot = true)
        }
    }

    fun scaleEnd(force: Boolean, overshoot: Boolean = false) {
        val currentVideoView = videoView ?: return

        currentVideoView.run {
            // The flag is cleared before any checks, so it drops even when canPinchZoom then
            // returns without resetting the scale.
            uiContext?.isZooming?.writeValue(false)

            if (uiContext?.run { isRichAnimationEnabled } == false) {
                // With rich animations off, the duration becomes 0 and the smooth path finishes
                // almost at once.
                scaleAnimateDurationMs = 0L
            }
            when {
                !canPinchZoom -> return
                // Without smooth rendering the scale snaps straight to 1.
                !canSmoothPinchZoom -> {
                    zoomScale = 1f
                    this.scaleX = 1f
                    this.scaleY = zoomScale
                    miniMap?.syncWithVideoView(this)
                }
                else -> {
                    val animator = ValueAnimator.ofFloat(zoomScale, 1f)
                    animator.duration = scaleAnimateDurationMs
                    animator.addUpdateListener { animation ->
                        this.scaleX = animation.animatedValue as Float
                        this.scaleY = animation.animatedValue as Float
                        // A layout is requested on every frame so the view redraws at the new
                        // scale.
                        this@ZoomLayout.requestLayout()
                        miniMap?.syncWithVideoView(this)
                    }
                    if (overshoot) {
                        animator.interpolator = OvershootInterpolator()
                    }
                    animator.addListener(object: AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // zoomScale is set to 1 only after the last frame, so a pinch during
                            // the animation starts from the old value.
                            zoomScale = 1f
                        }
                    })
                    animator.start()
                }
            }
        }
    }

    override fun onDoubleTap(ev: MotionEvent): Boolean {
        if (uiContext?.isZooming?.readValue() == true) {
            // Posting runs the reset after the current touch dispatch; returning true consumes the
            // double tap only while zoomed.
            post {
                scaleEnd(force = true)
            }
            return true
        }
        return super.onDoubleTap(ev)
    }
}
