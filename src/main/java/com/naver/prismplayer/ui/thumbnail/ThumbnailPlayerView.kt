/*
 * Shows a thumbnail preview of a media source using two stacked image views that cross-fade, with
 * a loading indicator drawn over them until the first bitmap arrives. load() resolves the source
 * through the configured media loader, then picks a live or non-live provider, attaches the inner
 * event listener and starts it ticking. Bitmap and crop updates from the provider are not applied
 * right away; they are queued and run on a main-thread tick once per second, and each run starts a
 * cross-fade. State changes go to an optional listener, and load() proceeds only from IDLE, which
 * release() restores.
 */
package com.naver.prismplayer.ui.thumbnail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.component.LoadingProgressView
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import ui.extensions.animateAlpha
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 섬네일 프리뷰 플레이어의 뷰 컨트롤
 *
 */
class ThumbnailPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "ThumbnailPlayerView"

        /**
         * Length of one cross-fade; a fade started on a one-second update tick ends 200 ms before
         * the next tick.
         */
        private const val ANIMATION_DURATION_MS = 800L
    }

//====================================================================================================
// 프로퍼티

    var state: State = State.IDLE
        set(newValue) {
            // The listener is told only about a real change, so assigning the current state again
            // does nothing.
            if (field != newValue) {
                Log.d(TAG, "onStateChanged: old=$field, new=$newValue")
                field = newValue
                onStateChangedListener?.onStateChanged(newValue)
            }
        }

    var onStateChangedListener: OnStateChangedListener? = null
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * The loading indicator is a 34 dp square, converted to pixels for this context's screen
     * density.
     */
    private val indicatorSize =
        dpToPxInt(34, context)

    // image view pair
    private val imageViews: Array<ImageView> = arrayOf(
        ImageView(context),
        ImageView(context)
    )
    /**
     * The view shown in front, which crossFade() fades in over the other one.
     */
    private val activeImageView: ImageView
        get() = imageViews[activeIndex]
    /**
     * The other view of the pair: with two views, (activeIndex + 1) % 2 turns 0 into 1 and 1 into
     * 0.
     */
    private val inactiveImageView: ImageView
        get() = imageViews[(activeIndex + 1) % imageViews.size]
    private var activeIndex = 0

    // indicator
    private val loadingView = LoadingProgressView(context)

    // states
    private var playing = false // play, pause
    /**
     * Holds the running cross-fade; it is reset to null when the fade ends or when
     * cancelAnimation() runs.
     */
    private var animator: ValueAnimator? = null
    /**
     * True while a fade runs; during that time updates leave the back view alone so the outgoing
     * frame stays visible.
     */
    private var animating = false
    /**
     * True means no update tick is running, so the next scheduleCallback() must start one;
     * cancelAnimation() sets it back to true.
     */
    private var updatePending = true

    // provider
    private var thumbnailProvider: ThumbnailProvider? = null
    /**
     * Receives provider events and sends every visual change through scheduleCallback(), so
     * updates appear on the update tick rather than when they are delivered.
     */
    private val thumbnailProviderEventListener = object : ThumbnailProvider.EventListener {

        // Maps the provider's source rectangle onto the whole view; one matrix is reused for each
        // update and set on both image views.
        val imageMatrix = Matrix()
        // Work waiting for the next tick; several calls made between ticks are chained into one
        // lambda.
        private var pendingCallback: (() -> Unit)? = null

        override fun onBitmapLoaded(bitmap: Bitmap?, isSprite: Boolean) {
            // The indicator is hidden at once, even though the bitmap appears only on the next
            // tick.
            loadingView.animateAlpha(0F)
            scheduleCallback {
                crossFade()
                // crossFade() has already switched activeIndex unless a fade was still running, so
                // the bitmap goes to the view that is fading in.
                activeImageView.setImageBitmap(bitmap)

                // 비디오일 경우 애니메이션 중 non-active 이미지 교체
                if (!animating || isSprite) {
                    // Outside a fade, or for sprite sheets, both views get the bitmap so the back
                    // view matches the front.
                    inactiveImageView.setImageBitmap(bitmap)
                }
            }

            // 로딩이 완료되었다면 재생상황에 따라 상태를 적용한다.
            if (state == State.LOADING) {
                // LOADED is published and then replaced at once, so a state listener sees LOADING,
                // LOADED, then PLAYING when play() was called before loading finished.
                state = State.LOADED
                state = if (playing) State.PLAYING else State.PAUSED
            }
        }

        override fun onUpdateImageDrawableRect(rectF: RectF, immediate: Boolean) {
            imageMatrix.reset()
            // FILL scales x and y separately so the rectangle fills the whole view: a 160×90
            // rectangle shown in a 320×180 view is scaled by 2 on both axes.
            imageMatrix.setRectToRect(
                rectF,
                RectF(0F, 0F, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.FILL
            )
            // With immediate the crop is applied now, without a fade; otherwise it waits for the
            // tick and fades in like a new bitmap.
            if (immediate) {
                applyMatrix()
            } else {
                scheduleCallback {
                    crossFade()
                    applyMatrix()
                }
            }
        }

        private fun applyMatrix() {
            activeImageView.imageMatrix = imageMatrix
            // During a fade the back view keeps its old matrix so the outgoing frame does not
            // jump.
            if (!animating) inactiveImageView.imageMatrix = imageMatrix
        }

        override fun onError(e: Exception?) {
            Logger.warn(TAG, "onError: e = ${e?.message}")
            state = State.ERROR
        }

        override fun onFinished() {
            state = State.FINISHED
        }

        private fun scheduleCallback(callback: () -> Unit) {
            val previous = pendingCallback
            // While a tick is running, the new callback is added after any pending one; when no
            // tick is running, earlier pending work is dropped and replaced.
            pendingCallback = if (updatePending || previous == null) callback else {
                { previous(); callback() }
            }
            // Only the first call after cancelAnimation() starts the interval. Later calls queue
            // behind pendingCallback, which runs once on the next tick and is then cleared.
            if (updatePending) {
                updatePending = false
                val period = 1000L
                // Aligns the first tick to the next whole wall-clock second: when the current time
                // ends in 300 ms the delay is 700 ms, and ticks then come every 1000 ms.
                val delay = period - (System.currentTimeMillis() % period)
                disposables.add(
                    Observable.interval(
                        delay,
                        period,
                        TimeUnit.MILLISECONDS
                    ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The pending work is taken and cleared before it runs, so each queued
                            // callback runs on one tick only and a tick with nothing queued does
                            // nothing.
                            val callback = pendingCallback
                            pendingCallback = null
                            callback?.invoke()
                        }
                )
            }
        }
    }

//====================================================================================================
// Constructors & Initializers

    init {
        // Each view is inserted at child index 0, so imageViews[0] ends up above imageViews[1];
        // the indicator, added afterwards, starts out above both.
        imageViews.forEachIndexed { idx, _ ->
            addView(imageViews[idx], 0)
        }
        addView(
            loadingView,
            LayoutParams(indicatorSize, indicatorSize, Gravity.CENTER)
        )
    }

//====================================================================================================
// 구현함수

    /**
     * 미디어 로드
     */
    fun load(source: MediaSource2) {
        // Only an idle view loads; release() must be called before another source can be loaded.
        if (state != State.IDLE) return

        Logger.error(TAG, "load: source=$source")

        // Stops any fade and update tick and resets activeIndex to 0 before the new source starts.
        cancelAnimation()

        state = State.LOADING
        loadingView.alpha = 1F
        imageViews.forEach { it.setImageBitmap(null) } // 초기화

        disposables.add(
            PrismPlayer.requireConfig().defaultMediaLoader.load(source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.error(TAG, "load success: isLive=${it.isLive}")
                    // Clearing here disposes this load subscription and any leftover tick before
                    // the provider starts.
                    disposables.clear()
                    thumbnailProvider = when {
                        it.isLive -> LiveThumbnailPreview()
                        else -> {
                            // Non-live previews switch to MATRIX scaling, because the imageMatrix
                            // set by onUpdateImageDrawableRect() takes effect only with that scale
                            // type.
                            imageViews.forEach { view ->
                                view.scaleType = ImageView.ScaleType.MATRIX
                            }
                            ThumbnailPreview()
                        }
                    }.also { provider ->
                        provider.listener = thumbnailProviderEventListener
                        provider.startTicking(it)
                        // Repeats a play() that came in during loading, because the provider did
                        // not exist yet.
                        if (playing) provider.play()
                    }
                }, {
                    Logger.warn(TAG, "load fail: message=${it.message}")
                    state = State.ERROR
                    disposables.clear()
                })
        )
    }

    // 섬네일 애니메이션
    private fun crossFade() {
        val animator = animator
        // A fade already in progress is neither restarted nor queued, so the next fade can start
        // only after it ends.
        if (animator != null && animator.isStarted) return
        animating = true
        // Switches to the other view, for example index 0 becomes 1, and moves that view above its
        // partner.
        activeIndex = (activeIndex + 1) % imageViews.size
        activeImageView.bringToFront()
        ValueAnimator.ofFloat(0F, 1F).apply {
            duration = ANIMATION_DURATION_MS
            addUpdateListener {
                // The new front view goes from transparent to opaque over the back view, which
                // still shows the previous frame.
                activeImageView.alpha = it.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@ThumbnailPlayerView.animator = null
                    animating = false
                }
            })
        }.let {
            it.start()
            this.animator = it
        }
    }

    // 재생 일시정지
    fun pause() {
        Logger.error(TAG, "pause:")
        playing = false
        thumbnailProvider?.pause()
        // Freezes a running fade partway through; play() resumes it.
        animator?.pause()
        // States such as LOADING or FINISHED stay as they are; the paused choice is kept in
        // playing and applied when loading completes.
        if (state == State.PLAYING) state = State.PAUSED
    }

    // 재생
    fun play() {
        Logger.error(TAG, "play:")
        playing = true
        thumbnailProvider?.play()
        animator?.resume()
        if (state == State.PAUSED) state = State.PLAYING
    }

    fun release() {
        Logger.error(TAG, "release:")
        // cancelAnimation() also clears disposables, which ends a load in progress as well as the
        // update tick.
        cancelAnimation()
        playing = false
        thumbnailProvider?.release()
        // Returning to IDLE lets load() accept a new source.
        state = State.IDLE
    }

//====================================================================================================
// 내부 함수

    private fun cancelAnimation() {
        animating = false
        updatePending = true
        animator?.apply {
            cancel()
            removeAllUpdateListeners()
            // Dropping the reference means crossFade() no longer sees a running fade.
            animator = null
        }
        // Puts view 0 back on top, the same order init sets up.
        activeIndex = 0
        activeImageView.bringToFront()
        disposables.clear()
    }

//====================================================================================================
// 내장 클래스, 인터페이스

    enum class State {
        IDLE,
        LOADING,
        LOADED,
        PAUSED,
        PLAYING,
        FINISHED,
        ERROR
    }

    /**
     * Called once for each real state change, including the short-lived LOADED.
     */
    interface OnStateChangedListener {
        fun onStateChanged(state: State)
    }

}
