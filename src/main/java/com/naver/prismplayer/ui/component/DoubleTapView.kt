package com.naver.prismplayer.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.scheduler.postToMainThread
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import ui.extensions.containsPoint

/**
 * Turns double taps into seeks: a tap in the left half queues a backward offset, a tap in the
 * right half a forward one, and a background task sums the queued offsets and applies them as a
 * single seek on the main thread. It also shows the matching effect view and dispatches start and
 * complete events through the bound ui context.
 */
class DoubleTapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), EventListener, UiComponent, VideoGestureDetector.GestureListener {

    companion object {
        const val DEFAULT_SEEK_OFFSET_SECOND = 10
    }

    private var uiContext: PrismUiContext? = null

    /**
     * Resolved lazily from the layout inflated in init, so it must not be touched before the
     * inflate call there.
     */
    private val leftEffectView: DoubleTapEffectView by lazy {
        findViewById<DoubleTapEffectView>(R.id.leftEffectView)
    }

    private val rightEffectView: DoubleTapEffectView by lazy {
        findViewById<DoubleTapEffectView>(R.id.rightEffectView)
    }

    private val player: PrismPlayer?
        get() = uiContext?.player

    /**
     * Cleared after each seek is posted and set again by onSeekFinished or completeDoubleTap; the
     * background loop applies nothing while it is false, so seeks go out one at a time.
     */
    @Volatile
    private var seekFinished = true
    /**
     * Cleared when a seek target falls outside zero to duration, which blocks further taps until
     * completeDoubleTap runs.
     */
    @Volatile
    private var doubleTapEnabled = true

    /**
     * True from startSeekTask until completeDoubleTap; it keeps the background loop alive even
     * while the queue is empty.
     */
    @Volatile
    private var taskRunning = false
    private var asyncTask: DoubleTapAsyncTask? = null

    /**
     * Seek offsets in milliseconds, negative for backward, added from the main thread and drained
     * by the background task.
     */
    private val seekQueue = ConcurrentLinkedQueue<Long>()

    /**
     * The setter pushes the value to both effect views so their display matches the queued offset.
     */
    var seekOffsetSecond: Int = DEFAULT_SEEK_OFFSET_SECOND
        set(value) {
            field = value
            rightEffectView.seekOffsetSecond = seekOffsetSecond
            leftEffectView.seekOffsetSecond = seekOffsetSecond
        }

    /**
     * When true, the effect views' click listeners rerun doubleTap at the same coordinates, and
     * onDoubleTap ignores gestures while a task runs.
     */
    var continuousSingleTapEnabled = true

    var leftBackgroundImageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        set(value) {
            if (field != value) {
                field = value
                leftEffectView.backgroundView.scaleType = value
            }
        }

    var rightBackgroundImageScaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
        set(value) {
            if (field != value) {
                field = value
                rightEffectView.backgroundView.scaleType = value
            }
        }

    /**
     * Inflation comes first because the property setters below reach into the inflated child
     * views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.prismplayer_double_tap_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleTapView)

        seekOffsetSecond = typedArray.getInt(
                R.styleable.DoubleTapView_prismplayer_seek_offset_second,
                DEFAULT_SEEK_OFFSET_SECOND
        )

        continuousSingleTapEnabled = typedArray.getBoolean(
                R.styleable.DoubleTapView_prismplayer_continuous_single_tap_enabled,
                true
        )

        rightEffectView.setBackgroundDrawable(
                typedArray.getResourceId(
                        R.styleable.DoubleTapView_prismplayer_right_effect_background,
                        R.drawable.prismplayer_double_tap_background_right
                )
        )

        leftEffectView.setBackgroundDrawable(
                typedArray.getResourceId(
                        R.styleable.DoubleTapView_prismplayer_left_effect_background,
                        R.drawable.prismplayer_double_tap_background_left
                )
        )
        typedArray.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Once playback has finished, changes in seekability leave the enabled state alone.
        uiContext.isSeekable.subscribe {
            if (uiContext.playerState.readValue() != PrismPlayer.State.FINISHED) {
                isEnabled = it
            }
        }
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.FINISHED) {
                resetDoubleTap()
            }
        }
        // The ad break notice disables the view only if it was seekable, and hiding the notice
        // re-enables it only when seekable and not finished.
        uiContext.isAdBreakNoticeVisible.subscribe {
            if (it) {
                if (uiContext.isSeekable.readValue()) {
                    isEnabled = false
                }
            } else if (uiContext.isSeekable.readValue() && uiContext.playerState.readValue() != PrismPlayer.State.FINISHED) {
                isEnabled = true
            }
        }
        // Showing the overlay during a run drops pending offsets and stops the task.
        uiContext.isOverlayVisible.subscribe {
            if (it && taskRunning) {
                resetDoubleTap()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * Cancelling sets isCancelled, which the background loop checks to exit.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        seekQueue.clear()
        asyncTask?.cancel(true)
        asyncTask = null
    }

    /**
     * While a task runs with continuous taps enabled, follow-up taps come through the effect
     * views' click listeners, so this gesture is declined.
     */
    override fun onDoubleTap(event: MotionEvent): Boolean {
        if (taskRunning && continuousSingleTapEnabled) {
            return false
        }
        doubleTap(event.x, event.y)
        return super.onDoubleTap(event)
    }

    fun doubleTap(x: Float, y: Float) {
        // Taps outside the view, with no player, while disabled, in picture-in-picture or before
        // the player is ready are ignored.
        if (!this.containsPoint(x.toInt(), y.toInt()) || player == null || !isEnabled || !doubleTapEnabled || player!!.isPipEnabled || !player!!.isStateReady) return
        if (uiContext?.isRelatedListVisible?.readValue() == true) return
        if (uiContext?.isPopupMode?.readValue() == true) return

        // For example, with a width of 1080, x = 400 is below 540 and seeks backward.
        val isPreseekTask = x < width / 2f
        if (isPreseekTask) {
            // A backward seek at position 0 while not playing has no effect, so it is ignored.
            if ((uiContext?.playerState?.readValue() != PrismPlayer.State.PLAYING) && player!!.position == 0L) {
                return
            }
            leftEffectView.showSeekEffect()
            leftEffectView.setOnDoubleTapEffectCompleteListener {
                completeDoubleTap()
            }
            if (continuousSingleTapEnabled) {
                leftEffectView.setOnClickListener {
                    doubleTap(x, y)
                }
            }
            // The task starts before the offset is added; taskRunning is already true then, so the
            // loop does not exit on the still-empty queue.
            if (seekQueue.isEmpty() && !taskRunning) {
                startSeekTask()
            }
            // With the default of 10 seconds this queues -10000.
            seekQueue.add(TimeUnit.SECONDS.toMillis(-seekOffsetSecond.toLong()))
        } else {
            // A forward seek at or past the end while not playing is ignored.
            if (uiContext?.playerState?.readValue() != PrismPlayer.State.PLAYING && player!!.position >= player!!.duration) {
                return
            }
            rightEffectView.showSeekEffect()
            rightEffectView.setOnDoubleTapEffectCompleteListener {
                completeDoubleTap()
            }
            if (continuousSingleTapEnabled) {
                rightEffectView.setOnClickListener {
                    doubleTap(x, y)
                }
            }
            if (seekQueue.isEmpty() && !taskRunning) {
                startSeekTask()
            }
            seekQueue.add(TimeUnit.SECONDS.toMillis(seekOffsetSecond.toLong()))
        }

        // The side is recomputed from x with the same half-width test as above.
        uiContext?.dispatch {
            onStartDoubleTap(if (x < width / 2f) DoubleTapAction.LEFT else DoubleTapAction.RIGHT, x)
        }
    }

    /**
     * Runs when an effect view reports its effect finished; clearing taskRunning lets the
     * background loop end once the queue is drained.
     */
    fun completeDoubleTap() {
        taskRunning = false
        seekFinished = true
        doubleTapEnabled = true
        uiContext?.dispatch {
            onCompleteDoubleTap()
        }
    }

    /**
     * Any earlier task is cancelled so only one loop drains the queue.
     */
    fun startSeekTask() {
        taskRunning = true
        asyncTask?.cancel(true)
        asyncTask = DoubleTapAsyncTask()
        asyncTask?.execute(null)
    }

    /**
     * These overrides forward to the GestureListener defaults without adding behaviour.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return super.onDown(event)
    }

    override fun onDoubleTapEvent(event: MotionEvent): Boolean {
        return super.onDoubleTapEvent(event)
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        return super.onSingleTapConfirmed(event)
    }

    override fun onFling(event: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return super.onFling(event, event2, velocityX, velocityY)
    }

    override fun onScroll(event: MotionEvent?, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return super.onScroll(event, event2, distanceX, distanceY)
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        return super.onSingleTapUp(event)
    }

    /**
     * Player callback that lets the background loop apply the next batch of offsets.
     */
    override fun onSeekFinished(position: Long, fromUser: Boolean) {
        seekFinished = true
    }

    @SuppressLint("StaticFieldLeak")
    inner class DoubleTapAsyncTask : AsyncTask<Void, Void, Void>() {
        // Drains the queued seek offsets and applies their sum on the main thread once the previous seek has finished.
        override fun doInBackground(vararg params: Void?): Void? {
            // The loop polls without sleeping until the run is over and the queue is empty, or the
            // task is cancelled.
            while ((taskRunning || !seekQueue.isEmpty()) && !isCancelled) {
                // Offsets wait while the previous seek is in flight or the player is buffering, so
                // taps made meanwhile accumulate.
                if (!seekQueue.isEmpty() && seekFinished && player?.state != PrismPlayer.State.BUFFERING) {
                    var calculatedSeekTime = 0L
                    // Three right taps at 10 seconds each sum to 30000 and are applied as one
                    // seek.
                    while (!seekQueue.isEmpty()) {
                        calculatedSeekTime += seekQueue.poll() ?: 0L
                    }

                    // The player is captured once so the posted block uses the same instance.
                    val player = player
                    if (player != null) {
                        postToMainThread {
                            // The target is based on the position read on the main thread when the
                            // block runs, not when the offsets were summed.
                            val targetPosition = player.position + calculatedSeekTime
                            // Reaching either end disables further double taps until completion.
                            if ((targetPosition) >= player.duration || targetPosition < 0) {
                                doubleTapEnabled = false
                            }
                            // Position 5000 with offset -10000 gives -5000, which is clamped to 0.
                            val seekPosition = targetPosition.coerceAtLeast(0L).coerceAtMost(player.duration)
                            player.seekTimeShift(seekPosition)
                            // This holds back the next batch until onSeekFinished or
                            // completeDoubleTap sets the flag again.
                            seekFinished = false
                        }
                    }
                }
            }
            return null
        }
    }

    /**
     * Hides both effects, drops pending offsets and cancels the task; taskRunning is not touched
     * here.
     */
    private fun resetDoubleTap() {
        leftEffectView.hideEffect()
        rightEffectView.hideEffect()
        seekQueue.clear()
        asyncTask?.cancel(true)
        asyncTask = null
    }
}
