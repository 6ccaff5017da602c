/*
 * Shows the player's position and time-shift offset as a progress bar while the UI is in popup
 * mode. A Runnable that reposts itself samples the player every updateIntervalMs, sends the sample
 * to UI listeners, and then either animates the bar or sets it directly. The subscriptions in bind
 * drive the loop: entering popup mode or changing stream type calls start, leaving popup mode
 * calls stop, and reaching FINISHED stops polling and fills the bar. unbind and detaching from the
 * window also call stop, so no task stays posted.
 */
package com.naver.prismplayer.ui.component

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import androidx.core.content.ContextCompat

class PopupProgressBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ProgressBar(context, attrs, defStyleAttr), UiComponent, UiEventListener, EventListener {

    private var uiContext: PrismUiContext? = null

    private val updateTask: Runnable = Runnable {
        uiContext?.player?.let { player ->

            if (player.duration < 0 && !player.isFinished) {
                postDelayed(updateTask, updateIntervalMs)
                return@Runnable
            }

            uiContext?.dispatch { onUpdateSeekBar(player.position, player.duration) }
            max = player.duration.toInt()

            if (!isStopped) {
                if (uiContext?.isRichAnimationEnabled ?: true) {
                    val value = AnimatorSet()
                    value.playTogether(
                            ObjectAnimator.ofInt(this@PopupProgressBar, "progress", player.position.toInt()),
                            ObjectAnimator.ofInt(this@PopupProgressBar, "secondaryProgress", player.timeShiftOffsetMillis.toInt())
                    )
                    // Each tween lasts exactly one polling interval, so the bar glides to the new
                    // sample just as the next sample arrives.
                    value.duration = updateIntervalMs
                    value.start()
                    animator = value
                } else {
                    secondaryProgress = player.timeShiftOffsetMillis.toInt()
                    progress = player.position.toInt()
                }
            } else {
                secondaryProgress = player.timeShiftOffsetMillis.toInt()
                progress = player.position.toInt()
            }

        }
        // The task reposts itself on each tick, and the loop ends only when stop removes it.
        postDelayed(updateTask, updateIntervalMs)
    }

    private var animator = AnimatorSet()
    private var isStopped = true

    /**
     * The order matters: stop sets isStopped to true, so the first tick, run synchronously by
     * updateProgress, jumps straight to the current values. Only the later ticks animate, after
     * isStopped is cleared.
     */
    private fun start() {
        stop()
        updateProgress()
        isStopped = false
    }

    private fun stop() {
        isStopped = true
        animator.cancel()
        removeCallbacks(updateTask)
    }

    private fun updateProgress() {
        updateTask.run()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Once playback has finished, fill the bar and keep the content drawable
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.FINISHED) {
                stop()
                progress = max
                progressDrawable = ContextCompat.getDrawable(context, if (uiContext.streamType.value == StreamType.AD) {
                    StreamType.CONTENT.seekBarProgressDrawableId
                } else {
                    uiContext.streamType.value.seekBarProgressDrawableId
                })
            }
        }

        uiContext.streamType.subscribe {
            // After FINISHED the filled bar and its drawable are kept, so a change of stream type
            // does not reset them.
            if (uiContext.playerState.value != PrismPlayer.State.FINISHED) {
                progressDrawable = ContextCompat.getDrawable(context, it.seekBarProgressDrawableId)
                secondaryProgress = 0
                progress = 0
                if (uiContext.isPopupMode.value) {
                    start()
                }
            }
        }

        uiContext.isPopupMode.subscribe {
            if (it) {
                start()
            } else {
                stop()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        stop()
        this.uiContext = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    companion object {
        const val updateIntervalMs = 500L
    }


}
