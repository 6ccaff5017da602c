/*
 * A seek bar that shows the bound player's position and duration and turns the user's drags into
 * time-shift seeks. bind subscribes to player state, seekability, stream type, ad-break notice and
 * overlay visibility. From these it swaps drawables, toggles seekEnabled and visibility, and
 * starts or stops the polling loop. updateProgress reposts itself every UPDATE_INTERVAL_MS through
 * updateRunnable, with restartUpdates and cancelUpdates bracketing the loop through the shared
 * animationCancelled flag. The internal seekBarChangeListener reports drag events through
 * uiContext.dispatch and, on release, maps the thumb position back to a player position.
 */
package com.naver.prismplayer.ui.component

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import androidx.core.content.ContextCompat

@Suppress("ProtectedInFinal", "Unused")
open class SeekProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr), UiComponent, UiEventListener, EventListener {
    companion object {
        /**
         * Serves as both the polling period and the animation length, so each animated move ends
         * just as the next poll arrives.
         */
        const val UPDATE_INTERVAL_MS = 500L
        /**
         * Applied to the left and right padding in init after conversion with the display metrics;
         * top and bottom stay 0.
         */
        const val PADDING_DP = 12f
    }

    private var uiContext: PrismUiContext? = null

    /**
     * Setting true calls onStopTrackingTouch even when no drag is active, which clears seeking and
     * dispatches onStopTrackingSeekBar but skips the seek because this flag is already true.
     */
    var seekCanceled = false
        set(value) {
            field = value
            if (value) seekBarChangeListener.onStopTrackingTouch(this)
        }

    var seekEnabled: Boolean = true
        set(value) {
            field = value
            // The field is assigned before this call, so a drag ended by disabling never reaches
            // seekTimeShift.
            if (value.not() && seeking) {
                seekBarChangeListener.onStopTrackingTouch(this)
            }
            thumb = if (value) {
                seekThumbDrawable
            } else {
                ContextCompat.getDrawable(
                    context,
                    ResourceIds.drawable.prismplayer_seek_bar_empty_thumb
                )
            }
            // The listener reads the backing field on every touch and returns true while seeking
            // is disabled, consuming the event so the SeekBar never starts a drag.
            setOnTouchListener { _, _ -> field.not() }
        }

    /**
     * True between start and stop of a drag; while true, updateProgress keeps polling but does not
     * move the thumb.
     */
    private var seeking = false
        // Named apart from isSeeking's setter, which has the same JVM signature.
        @JvmName("setSeekingField") set(value) {
            field = value
        }
    /**
     * Reset to false when a drag starts and set true after the first user change, so the first
     * onProgressChanged of a drag is dispatched with false and later ones with true.
     */
    private var trackingPaused = false
    private var seekThumbDrawable: Drawable? = null
    /**
     * The same Runnable instance is posted and removed, so removeCallbacks in cancelUpdates drops
     * any pending tick.
     */
    private val updateRunnable = Runnable { updateProgress() }
    /**
     * Content drawables default to the StreamType.CONTENT resources and can be replaced by XML
     * attributes in init.
     */
    private var contentProgressDrawable: Drawable? = null
    private var contentThumbDrawable: Drawable? = null

    /**
     * 프로그레스 바가 좀더 부드럽게 움직이도록 일정 간격으로 ProgressBar 의 위치를
     * 갱신한다. 이 값이 true 일 때 {@link #UPDATE_INTERVAL_MS} 동안의 변화를 에니메이션
     * 으로 표시할 때 사용하고, false 일 경우 즉시 반영한다.
     * - [ResourceIds.styleable.SeekProgressBar_prismplayer_smooth_progress]
     * - 기본값: true
     */
    private var smoothProgress: Boolean = true

    /**
     * 이 값은 [SeekBar] 의 FINISHED 상태에서의 상호작용 여부를 결정한다.
     *
     * - [ResourceIds.styleable.SeekProgressBar_prismplayer_finish_seekable]
     * - 기본값: false
     */
    private var finishSeekable: Boolean = false

    var isSeeking: Boolean
        get() = seeking
        set(value) {
            seeking = value
        }

    private val seekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean
        ) {
            // Only user-driven changes are forwarded, and only while the drag has not been
            // cancelled and seeking is enabled.
            if (fromUser && seekCanceled.not() && seekEnabled) {
                uiContext?.dispatch { onProgressChanged(this@SeekProgressBar, progress, fromUser, trackingPaused) }
                trackingPaused = true
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            if (!seekEnabled) return

            seeking = true
            trackingPaused = false
            // Polling continues during a drag so onUpdateSeekBar is still dispatched, while the
            // thumb follows the finger.
            restartUpdates()
            uiContext?.dispatch { onStartTrackingSeekBar() }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // When unbound, nothing is reset and seeking keeps its current value.
            val uiContext = uiContext ?: return
            seeking = false
            trackingPaused = true
            // Clamped into 0..max before mapping.
            val position =
                (seekBar.progress.toLong()
                        .coerceAtLeast(0L)
                        .coerceAtMost(max.toLong()))
            if (!seekCanceled && seekEnabled) {
                val duration = uiContext.player?.duration ?: 0L
                // Reverses the time-machine offset from updateProgress, e.g. duration 7,200,000,
                // window 3,600,000, thumb at 1,000,000 gives 1,000,000 + 3,600,000 = 4,600,000.
                val mappedPosition: Long =
                    if (uiContext.isTimeMachine.readValue() && duration > uiContext.maxTimeMachineDuration) {
                        position + (duration - uiContext.maxTimeMachineDuration)
                    } else {
                        position
                    }
                uiContext.player?.seekTimeShift(mappedPosition)
            }
            // Dispatched whether or not a seek was issued, so listeners always see the drag end.
            uiContext.dispatch { onStopTrackingSeekBar() }
        }
    }

    init {
        val streamType = StreamType.CONTENT
        // The same resource id is loaded twice so seekThumbDrawable and contentThumbDrawable are
        // separate instances.
        seekThumbDrawable = ContextCompat.getDrawable(context, streamType.seekBarThumbDrawableId)
        contentProgressDrawable = ContextCompat.getDrawable(context, streamType.seekBarProgressDrawableId)
        contentThumbDrawable = ContextCompat.getDrawable(context, streamType.seekBarThumbDrawableId)

        setPadding(
            resources.displayMetrics.dpToPxWithMetrics(PADDING_DP),
            0,
            resources.displayMetrics.dpToPxWithMetrics(PADDING_DP),
            0
        )
        // Drag handling depends on this listener; replacing it through setOnSeekBarChangeListener
        // would disconnect seeking.
        setOnSeekBarChangeListener(seekBarChangeListener)

        // Attribute values override the defaults above; the array is recycled once all values are
        // read.
        val a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.SeekProgressBar)
        if (a.hasValue(ResourceIds.styleable.SeekProgressBar_prismplayer_content_progress_drawable)) {
            contentProgressDrawable =
                a.getDrawable(ResourceIds.styleable.SeekProgressBar_prismplayer_content_progress_drawable)
        }

        if (a.hasValue(ResourceIds.styleable.SeekProgressBar_prismplayer_content_thumb_drawable)) {
            contentThumbDrawable =
                a.getDrawable(ResourceIds.styleable.SeekProgressBar_prismplayer_content_thumb_drawable)
        }

        finishSeekable =
            a.getBoolean(ResourceIds.styleable.SeekProgressBar_prismplayer_finish_seekable, finishSeekable)
        smoothProgress =
            a.getBoolean(ResourceIds.styleable.SeekProgressBar_prismplayer_smooth_progress, smoothProgress)
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.playerState.subscribe {
            when (it) {
                // On finish any drag is cancelled, polling stops and the bar is filled; out-stream
                // ads keep their own progress drawable.
                PrismPlayer.State.FINISHED -> {
                    seekCanceled = true
                    cancelUpdates()
                    progress = max
                    progressDrawable =
                        if (uiContext.streamType.readValue() == StreamType.OUT_STREAM_AD) {
                            ContextCompat.getDrawable(
                                context,
                                uiContext.streamType.readValue().seekBarProgressDrawableId
                            )
                        } else {
                            contentProgressDrawable
                        }
                    // Unless finishSeekable, the empty thumb replaces seekThumbDrawable itself, so
                    // a later seekEnabled = true still shows it until the combined subscription
                    // assigns a new one.
                    if (!finishSeekable) {
                        seekEnabled = false
                        seekThumbDrawable = ContextCompat.getDrawable(
                            context,
                            ResourceIds.drawable.prismplayer_seek_bar_empty_thumb
                        )
                        thumb = seekThumbDrawable
                    }
                }
                // Stopped or failed playback cancels a drag but leaves drawables and enablement
                // unchanged.
                PrismPlayer.State.STOPPED, PrismPlayer.State.ERROR -> {
                    seekCanceled = true
                }

                else -> {
                }
            }
        }

        // bind seekable and stream type
        uiContext.isSeekable.combineSubscribe(uiContext.streamType) { (seekable, type) ->
            if (uiContext.playerState.readValue() == PrismPlayer.State.FINISHED) {
                // After FINISHED the finish handling owns drawables and enablement, so seekability
                // and stream-type changes are ignored.
                return@combineSubscribe
            }
            // For non-content streams the type's thumb is used only if seekEnabled, read before
            // the assignment below, is true; otherwise the empty thumb.
            seekThumbDrawable = if (type === StreamType.CONTENT) {
                contentThumbDrawable
            } else {
                ContextCompat.getDrawable(
                    context,
                    type.seekBarThumbDrawableId.takeIf { seekEnabled }
                        ?: ResourceIds.drawable.prismplayer_seek_bar_empty_thumb
                )
            }
            progressDrawable = if (type === StreamType.CONTENT) {
                contentProgressDrawable
            } else {
                ContextCompat.getDrawable(
                    context,
                    type.seekBarProgressDrawableId
                )
            }
            // The setter then reapplies the thumb from the seekThumbDrawable chosen above, or the
            // empty thumb when false.
            seekEnabled = seekable
            // Ads are always shown and never seekable; other streams are hidden when not seekable
            // unless fake-on-air.
            if (type === StreamType.AD) {
                seekEnabled = false
                visibility = View.VISIBLE
            } else {
                if (seekable.not() && uiContext.isFakeOnAir.readValue().not()) {
                    // Hidden while not seekable; shown again once seekable or fake-on-air.
                    visibility = View.INVISIBLE
                } else {
                    visibility = View.VISIBLE
                }
            }
        }

        // A visible ad-break notice disables seeking, and hiding it re-enables it, but only for
        // seekable, unfinished, non-AD playback.
        uiContext.isAdBreakNoticeVisible.subscribe {
            if (uiContext.isSeekable.readValue()
                && uiContext.player?.state != PrismPlayer.State.FINISHED
                && uiContext.streamType.readValue() != StreamType.AD
            ) {
                seekEnabled = it.not()
            }
        }

        // Overlay visibility drives polling: showing it restores enablement, clears any cancel and
        // restarts updates, while hiding it stops them.
        uiContext.isOverlayVisible.subscribe {
            if (it) {
                refreshSeekEnabled()
                seekCanceled = false
                restartUpdates()
            } else {
                cancelUpdates()
            }
        }

        // A stream-type change ends any drag in progress through the normal stop path.
        uiContext.streamType.subscribe {
            if (isSeeking) {
                seekBarChangeListener.onStopTrackingTouch(this)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Runs before uiContext is cleared so the triggered onStopTrackingTouch can still dispatch
        // onStopTrackingSeekBar.
        seekCanceled = true
        this.uiContext = null
    }

    /**
     * Cancelling first keeps at most one tick pending; the immediate update runs while
     * animationCancelled is still true, so the thumb jumps, and later ticks may animate.
     */
    private fun restartUpdates() {
        cancelUpdates()
        updateProgress()
        animationCancelled = false
    }

    private fun cancelUpdates() {
        // Set before cancelling so an update already running skips starting a new animation.
        animationCancelled = true
        animatorSet.cancel()
        removeCallbacks(updateRunnable)
    }

    private fun updateProgress() {
        val uiContext = uiContext ?: return

        val player = uiContext.player ?: run {
            // No player yet: keep polling until one appears.
            postDelayed(updateRunnable, UPDATE_INTERVAL_MS)
            return
        }
        val duration = player.duration
        // A negative duration is treated as not yet known and retried unless playback has
        // finished.
        if (duration < 0L && player.isFinished.not()) {
            postDelayed(updateRunnable, UPDATE_INTERVAL_MS)
            return
        }

        // Dispatched on every tick, including while dragging.
        uiContext.dispatch { onUpdateSeekBar(player.position, player.duration) }

        // do not update when dragging seek bar
        if (seeking) {
            postDelayed(updateRunnable, UPDATE_INTERVAL_MS)
            return
        }
        val position: Long
        if (uiContext.isTimeMachine.readValue() && duration > uiContext.maxTimeMachineDuration) {
            position = player.position
            // In time-machine mode the bar spans only the last window, e.g. duration 7,200,000,
            // window 3,600,000, position 5,000,000 gives max 3,600,000 and progress 1,400,000.
            max = duration.toInt().coerceAtMost(uiContext.maxTimeMachineDuration.toInt())
            val mappedPosition = position - (duration - uiContext.maxTimeMachineDuration)
            if (!animationCancelled &&
                uiContext.isRichAnimationEnabled &&
                smoothProgress
            ) {
                // The set is stored so cancelUpdates can stop it; progress and secondaryProgress
                // animate together over one interval.
                animatorSet = AnimatorSet().also {
                    it.playTogether(
                        ObjectAnimator.ofInt(this, "progress", mappedPosition.toInt()),
                        ObjectAnimator.ofInt(
                            this,
                            "secondaryProgress",
                            player.timeShiftOffsetMillis.toInt()
                        )
                    )
                    it.duration = UPDATE_INTERVAL_MS
                    it.start()
                }
            } else {
                secondaryProgress = player.timeShiftOffsetMillis.toInt()
                progress = mappedPosition.toInt()
            }
        } else {
            position = player.position
            // Without time machine the bar spans the whole duration, truncated to Int.
            max = duration.toInt()
            if (!animationCancelled &&
                uiContext.isRichAnimationEnabled &&
                smoothProgress
            ) {
                animatorSet = AnimatorSet().also {
                    it.playTogether(
                        ObjectAnimator.ofInt(this, "progress", position.toInt()),
                        ObjectAnimator.ofInt(
                            this,
                            "secondaryProgress",
                            player.timeShiftOffsetMillis.toInt()
                        )
                    )
                    it.duration = UPDATE_INTERVAL_MS
                    it.start()
                }
            } else {
                secondaryProgress = player.timeShiftOffsetMillis.toInt()
                progress = position.toInt()
            }
        }
        // Reschedules unconditionally; only cancelUpdates or an early return without reposting
        // ends the loop.
        postDelayed(updateRunnable, UPDATE_INTERVAL_MS)
    }

    private var animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Starts true so no animation runs until restartUpdates has been called.
     */
    private var animationCancelled = true

    private fun refreshSeekEnabled() {
        val uiContext = uiContext ?: return
        // Only re-enables seeking when allowed; it never disables it.
        if (uiContext.streamType.readValue() != StreamType.AD &&
            uiContext.isSeekable.readValue() &&
            uiContext.player?.isFinished != true &&
            uiContext.isAdBreakNoticeVisible.readValue().not()
        ) {
            // Only re-enables seeking when playback has not finished; it never disables it.
            seekEnabled = true
        }
    }

    /**
     * After a double tap, a finished player becomes seekable again, and polling stops unless the
     * overlay is visible.
     */
    override fun onCompleteDoubleTap() {
        uiContext?.run {
            if (player?.isFinished == true) {
                seekEnabled = true
            }
        }
        if (uiContext?.isOverlayVisible?.readValue() == true) return
        cancelUpdates()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animation and removes pending ticks so nothing is posted to a detached view.
        cancelUpdates()
    }

    /**
     * Internal Callbacks
     */
    override fun onSeekFinished(
        position: Long,
        fromUser: Boolean
    ) {
        // Restarts polling only while visible, picking up the new position immediately.
        if (visibility == View.VISIBLE) {
            restartUpdates()
        }
    }

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, fraction: Float) {
        // Seeking stays disabled and polling stops for the duration of the double tap.
        seekEnabled = false
        cancelUpdates()
    }
}
