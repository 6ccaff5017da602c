/*
 * Runs the overlay layer of a player UI. It shows and hides itself in response to player state, ad
 * events, taps, keys and seek-bar dragging, and publishes its visibility through the shared ui
 * context. bind stores the context and subscribes to its streams. show and hide both update
 * isOverlayVisible and notify listeners through dispatch. A single delayed runnable handles
 * auto-hide, and both show and hide first remove it, so at most one hide is pending. unbind and
 * detachment hide without animation.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.KeyEventAction
import com.naver.prismplayer.ui.utils.mapKeyEvent
import com.naver.prismplayer.videoadvertise.AdEvent
import ui.extensions.PlayerChecks
import ui.extensions.containsPoint
import ui.extensions.setVisibilityWithFade

/**
 * Parent class of overlays
 *
 */
open class OverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs), UiComponent,
    EventListener, UiEventListener, VideoGestureDetector.GestureListener {

    /**
     * Set by bind and cleared by unbind; while it is null, every context step is skipped and
     * player is null.
     */
    private var uiContext: PrismUiContext? = null
    private val player get() = uiContext?.player


    companion object {
        private const val TAG = "OverlayLayout"
        /**
         * Delay between the latest scheduleAutoHide call and the run of autoHideRunnable.
         */
        private const val AUTO_HIDE_DELAY_MS: Long = 1500
    }

    /**
     * True from onStartTrackingSeekBar until onStopTrackingSeekBar, and it stops autoHideRunnable
     * from hiding during a drag.
     */
    private var seekBarTracking = false

    // Hides the visible overlay while playing, unless the seek bar is being dragged
    private val autoHideRunnable = Runnable {
        // Only a PLAYING player hides the overlay, so a pending hide does nothing while paused or
        // finished.
        if (player?.state == PrismPlayer.State.PLAYING &&
            uiContext?.isOverlayVisible?.value == true && !seekBarTracking
        ) {
            hide(true)
        }
    }

    /**
     * Removing before posting restarts the countdown, so three quick calls still leave one hide,
     * 1500 ms after the last call.
     */
    fun scheduleAutoHide() {
        removeCallbacks(autoHideRunnable)
        postDelayed(autoHideRunnable, AUTO_HIDE_DELAY_MS)
    }


    /**
     * Hide this layout
     * @param animate if true start fade out animation during [PrismUiContext.overlayAnimateDurationMs]
     */
    open fun hide(animate: Boolean) {
        Logger.error(TAG, "hide: animate = $animate")
        // Cancels any pending auto-hide so it cannot run after an explicit hide.
        removeCallbacks(autoHideRunnable)

        uiContext?.isOverlayAnimate = animate
        // The duration is 0 when animate is false or overlayAnimateDurationMs is null.
        val animateDuration = if (uiContext?.isOverlayAnimate == true) uiContext?.overlayAnimateDurationMs ?: 0L else 0L
        this.setVisibilityWithFade(View.INVISIBLE, animateDuration) {
            // Listeners are notified through the block handed to setVisibilityWithFade, while
            // isOverlayVisible below is set to false at once regardless of the animation.
            uiContext?.dispatch { onOverlayVisibilityChanged(false) }
        }
        uiContext?.isOverlayVisible?.value = false
    }

    /**
     * Hide this layout when player is not available
     * @return true if player is available
     */
    private fun checkPlayerAvailable(): Boolean {
        // Hides without animation each time the player is unavailable, even if the overlay is
        // already hidden.
        if (!PlayerChecks.isAvailable(uiContext?.player)) {
            hide(false)
        }
        return PlayerChecks.isAvailable(uiContext?.player)
    }

    /**
     * @param animate if true start fade in animation during [PrismUiContext.overlayAnimateDurationMs]
     * @param autoHide Auto hide layout after 1.5s (default)
     */
    @JvmOverloads
    open fun show(animate: Boolean, autoHide: Boolean = true) {
        // The availability check may itself call hide(false) before returning.
        if (!checkPlayerAvailable()) return // avoid showing views when player is unavailable

        Logger.error(TAG, "show: animate = $animate")

        // With autoHide false, any pending hide is cancelled so the overlay stays until hidden
        // explicitly, as on FINISHED or during a seek drag.
        if (autoHide) {
            scheduleAutoHide()
        } else {
            removeCallbacks(autoHideRunnable)
        }

        uiContext?.isOverlayAnimate = animate

        val animateDuration = if (uiContext?.isOverlayAnimate == true) uiContext?.overlayAnimateDurationMs ?: 0L else 0L
        this.setVisibilityWithFade(View.VISIBLE, animateDuration)
        uiContext?.isOverlayVisible?.value = true
        uiContext?.dispatch {
            onOverlayVisibilityChanged(true)
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Re-checks availability whenever the stream type changes.
        uiContext.streamType.subscribe {
            checkPlayerAvailable()
        }

        uiContext.playerState.subscribe {
            // LOADING hides, PAUSED and PLAYING restart the countdown, and FINISHED shows with no
            // auto-hide.
            when (it) {
                PrismPlayer.State.LOADING -> hide(false)
                PrismPlayer.State.PAUSED,
                PrismPlayer.State.PLAYING -> scheduleAutoHide()
                PrismPlayer.State.FINISHED -> show(false, false)
                else -> {
                }
            }
            // Runs after the switch, so every state change ends with the overlay hidden if the
            // player is unavailable.
            checkPlayerAvailable()
        }

        uiContext.isVideoRequested.subscribe {
            if (it) {
                hide(false)
            }
        }

        uiContext.isRelatedListVisible.subscribe {
            // Hides only when the related list opens after playback has finished.
            if (it && player?.isFinished == true) hide(false)
        }

        uiContext.isPopupMode.subscribe {
            if (it && player?.isFinished == true) hide(false)
        }

        uiContext.isZooming.subscribe {
            if (it) {
                hide(false)
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Hides before clearing the context, so the hide can still update isOverlayVisible and
        // dispatch.
        hide(false)
        this.uiContext = null
    }

    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED,
            AdEvent.AdEventType.SKIPPED,
            AdEvent.AdEventType.COMPLETED -> {
                hide(false)
            }
            else -> {
            }
        }
    }

    override fun onDetachedFromWindow() {
        Logger.error(TAG, "onDetachedFromWindow")
        // Hiding here also cancels autoHideRunnable before the view leaves the window.
        hide(false)
        super.onDetachedFromWindow()
    }

    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        // Taps outside this view's bounds are not consumed.
        if (!this.containsPoint(event.x.toInt(), event.y.toInt())) {
            return false
        }

        Logger.debug(TAG, "onSingleTabConfirmed")
        // Returning false leaves the tap unhandled in any state other than PLAYING or PAUSED, or
        // while a popup, related list or VR description is showing.
        if (player?.state !in arrayOf(PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED)) return false
        if (uiContext?.isPopupMode?.value == true) return false
        if (uiContext?.isRelatedListVisible?.value == true) return false
        if (uiContext?.isVrDescriptionVisible?.value == true) return false

        // OverlayView should not hide instantly.
        if (uiContext?.isOverlayVisible?.value == true) {
            // A tap toggles the overlay: animated hide if it is visible, otherwise an animated
            // show with auto-hide.
            hide(true)
        } else {
            // OverlayView is displayed from the first touch.
            show(true)
        }
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Logger.error(TAG, "onInterceptTouchEvent : ${player?.isFinished}")
        // Once finished, each intercepted touch restarts the countdown and returns false, so
        // children still receive the event.
        if(player?.isFinished == true) {
            scheduleAutoHide()
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onHoverZoomLayoutChanged(isZooming: Boolean) {
        if (isZooming) {
            hide(false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        player?.let { player ->
            when (mapKeyEvent(keyCode, player.state)) {
                KeyEventAction.SHOW -> show(false)
                KeyEventAction.PLAY -> {
                    // Playing hides the overlay at once, while pausing below shows it and starts
                    // auto-hide.
                    player.play()
                    hide(false)
                    return true
                }
                KeyEventAction.PAUSE -> {
                    player.pause()
                    show(false)
                    return true
                }
                KeyEventAction.UNKNOWN -> return super.onKeyDown(keyCode, event)
                else -> {
                }
            }
        }

        // Play and pause are consumed here; show and anything else fall through to super, so
        // D-pad keys can still move focus.
        return super.onKeyDown(keyCode, event)
    }

    override fun onStartDoubleTap(
        doubleTapAction: DoubleTapAction,
        horizontalOffset: Float
    ) {
        // A double-tap gesture hides the overlay immediately without animation.
        hide(false)
    }

    override fun onStartTrackingSeekBar() {
        seekBarTracking = true
        // Shows the overlay without auto-hide for the length of the drag.
        show(false, false)
    }

    override fun onStopTrackingSeekBar() {
        seekBarTracking = false
        // Restarts the 1500 ms countdown once dragging ends.
        scheduleAutoHide()
    }
}
