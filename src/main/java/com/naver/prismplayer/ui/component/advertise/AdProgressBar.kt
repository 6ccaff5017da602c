/*
 * Shows ad playback progress as a horizontal bar whose primary value tracks the player position
 * and whose secondary value tracks the time-shift offset. bind reacts to stream type and player
 * state by calling show or hide. show starts an update loop that repeats every UPDATE_INTERVAL_MS.
 * hide and stopProgress end that loop and cancel any running animation. Ad events, overlay changes
 * and window detach also hide the bar, and setVisibility forces it to GONE whenever the player is
 * not available.
 */
package com.naver.prismplayer.ui.component.advertise

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.videoadvertise.AdEvent
import ui.extensions.PlayerChecks
import androidx.core.content.ContextCompat

open class AdProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr), UiComponent, UiEventListener, EventListener {
    companion object {
        /**
         * Delay between update ticks: each updateProgress call posts updateRunnable again after
         * this many milliseconds.
         */
        const val UPDATE_INTERVAL_MS = 500L
        /**
         * Shorter than UPDATE_INTERVAL_MS, so an animation normally finishes before the next tick
         * cancels it and starts a new one.
         */
        const val ANIMATION_DURATION_MS = 400L
    }

    var uiContext: PrismUiContext? = null

    /**
     * Calls updateProgress, which posts this runnable again, so once started the loop runs until
     * stopProgress removes the callback.
     */
    private val updateRunnable = Runnable {
        updateProgress()
    }

    /**
     * A fresh set is created for every update after the previous set's animators are cancelled.
     */
    private var animatorSet = AnimatorSet().setDuration(ANIMATION_DURATION_MS)

    /**
     * Starts true, and updateProgress animates only while this is false.
     */
    private var isHidden = true

    /**
     * Read from the prismplayer_smooth_ad_progress attribute, defaulting to true; false makes
     * every update set the values directly.
     */
    private var smoothProgress = true

    init {
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.prismplayer_seek_bar_square_yellow_background)
        isIndeterminate = false

        context.obtainStyledAttributes(attrs, R.styleable.AdProgressBar).run {
            smoothProgress =
                getBoolean(R.styleable.AdProgressBar_prismplayer_smooth_ad_progress, smoothProgress)
            // Styled attribute arrays must be recycled once read.
            recycle()
        }
    }


    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Re-evaluated on each change of either value, with the latest stream type and player
        // state.
        uiContext.streamType.combineSubscribe(uiContext.playerState) { (streamType, playbackState) ->
            when (streamType) {
                StreamType.AD -> {
                    when (playbackState) {
                        PrismPlayer.State.PAUSED,
                        PrismPlayer.State.PLAYING -> {
                            // While the overlay is visible the bar stays hidden;
                            // onOverlayVisibilityChanged shows it again once the overlay goes
                            // away.
                            if (!uiContext.isOverlayVisible.readValue()) {
                                show()
                            }
                        }
                        PrismPlayer.State.FINISHED,
                        PrismPlayer.State.STOPPED -> {
                            resetProgress()
                            hide()
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }
                else -> {
                    // Any non-ad stream hides the bar outright.
                    visibility = View.GONE
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        hide()
        // Called directly because hide returns early when PlayerChecks.isAvailable rejects the
        // now-null player, and would then leave the loop posted.
        stopProgress()
    }

    fun resetProgress() {
        progress = 0
        secondaryProgress = 0
        max = 0
    }


    /**
     * Calling hide first clears any pending runnable, so the update loop is never posted twice. At
     * this point isHidden is still true, so the first update sets the values directly instead of
     * animating them.
     */
    fun show() {
        if (!PlayerChecks.isAvailable(uiContext?.player)) {
            return
        }
        hide()

        updateProgress()

        visibility = View.VISIBLE
        isHidden = false
    }

    /**
     * Listeners are removed before cancel so that cancelling does not fire their cancel or end
     * callbacks.
     */
    private fun cancelAnimations() {
        animatorSet.childAnimations.forEach {
            it.removeAllListeners()
            it.cancel()
        }

        animatorSet.removeAllListeners()
        animatorSet.cancel()
        clearAnimation()
    }

    fun hide() {
        if (!PlayerChecks.isAvailable(uiContext?.player)) {
            return
        }
        isHidden = true
        visibility = View.INVISIBLE
        stopProgress()
    }

    // Ends the update loop and animations whatever the player's state (a stopped ad included).
    fun stopProgress() {
        cancelAnimations()
        removeCallbacks(updateRunnable)
    }

    /**
     * Reads the player only when PiP is enabled and the state is ready; otherwise it only
     * reschedules itself. For example, position 12000 and duration 30000 set max to 30000 and move
     * progress toward 12000.
     */
    fun updateProgress() {
        val prismPlayer = uiContext?.player
        if (prismPlayer != null && prismPlayer.isPipEnabled && prismPlayer.isStateReady) {
            uiContext?.dispatch { onUpdateSeekBar(prismPlayer.position, prismPlayer.duration) }
            max = prismPlayer.duration.toInt()
            // A null isRichAnimationEnabled counts as enabled; only an explicit false turns
            // animation off.
            if (!isHidden && (uiContext?.isRichAnimationEnabled != false) && smoothProgress) {
                cancelAnimations()
                animatorSet = AnimatorSet().setDuration(ANIMATION_DURATION_MS)
                // Each animation starts from the current values, so a new update continues
                // smoothly from wherever a cancelled animation stopped.
                animatorSet.playTogether(
                    ObjectAnimator.ofInt(
                        this,
                        "progress",
                        progress,
                        prismPlayer.position.toInt()
                    ),
                    ObjectAnimator.ofInt(
                        this,
                        "secondaryProgress",
                        secondaryProgress,
                        prismPlayer.timeShiftOffsetMillis.toInt()
                    )
                )
                animatorSet.start()
            } else {
                secondaryProgress = prismPlayer.timeShiftOffsetMillis.toInt()
                progress = prismPlayer.position.toInt()
            }
        }
        // Posted even when the player is not ready, so the bar keeps polling until stopProgress is
        // called.
        postDelayed(updateRunnable, UPDATE_INTERVAL_MS)
    }

    override fun onAdEvent(event: AdEvent) {
        // LOADED only hides the bar, while SKIPPED, COMPLETED and CONTENT_RESUME_REQUESTED also
        // clear its values for the next ad.
        when (event.type) {
            AdEvent.AdEventType.LOADED -> {
                visibility = View.GONE
            }

            AdEvent.AdEventType.SKIPPED -> {
                visibility = View.GONE
                resetProgress()
            }

            AdEvent.AdEventType.COMPLETED -> {
                visibility = View.GONE
                resetProgress()
            }

            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                visibility = View.GONE
                resetProgress()
            }

            else -> {
                // do nothing
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the update loop once the view leaves the window.
        hide()
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        if (visible) {
            hide()
        } else {
            // The bar comes back after the overlay hides only for an ad stream with PiP enabled,
            // and stays hidden once playback has FINISHED.
            if (uiContext?.streamType?.readValue() == StreamType.AD && uiContext?.player?.isPipEnabled == true) {
                if (uiContext?.playerState?.readValue() == PrismPlayer.State.FINISHED) {
                    hide()
                } else {
                    show()
                }
            }
        }
    }

    // Unless the player is available, the bar always stays GONE
    override fun setVisibility(visibility: Int) {
        if (PlayerChecks.isAvailable(uiContext?.player)) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(View.GONE)
        }
    }

}
