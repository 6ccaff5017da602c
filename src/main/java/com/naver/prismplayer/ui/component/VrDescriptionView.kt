/*
 * Shows an overlay that pauses playback when a content stream's first frame is rendered during VR
 * rendering, and hides it after HIDE_DELAY_MS or on a tap. Hiding resumes playback, except when it
 * is caused by state changes or by unbind. The timer stops while the window has no focus and
 * resumes with the time left. Visibility is published to the shared ui context.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent

class VrDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, EventListener {

    companion object {
        const val HIDE_DELAY_MS: Long = 3000
    }

    var uiContext: PrismUiContext? = null
    /**
     * Set when the stream type becomes CONTENT and consumed by the next first rendered frame, so
     * each set gives at most one show.
     */
    var pendingShow: Boolean = false

    // Time the view was shown while focused; elapsed display time while focus is lost.
    var shownAt: Long = 0

    private val hideRunnable = Runnable { hide() }

    init {
        LayoutInflater.from(context).inflate(R.layout.prismplayer_vr_description_view, this)

        // Makes the overlay take taps, which reach performClick and hide it.
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.run {
            // IDLE, LOADING and a new video request all hide without resuming play.
            playerState.subscribe { newState ->
                when (newState) {
                    PrismPlayer.State.IDLE -> {
                        hide(false)
                    }
                    PrismPlayer.State.LOADING -> {
                        hide(false)
                    }
                    else -> {
                    }
                }
            }
            isVideoRequested.subscribe { requested ->
                if (requested) {
                    hide(false)
                }
            }
            streamType.subscribe { type ->
                when (type) {
                    StreamType.CONTENT -> {
                        pendingShow = true
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        hide(false)
        this.uiContext = null
    }

    override fun onRenderedFirstFrame() {
        val isPipEnabled = uiContext?.player?.isPipEnabled ?: false
        // In picture-in-picture the show is skipped but pendingShow stays set.
        if (isPipEnabled) return

        if (pendingShow) {
            pendingShow = false
            show()
        }
    }

    /**
     * Losing focus turns shownAt from a timestamp into elapsed time. Regaining focus posts the
     * remainder and turns it back into a timestamp; e.g. shown at 10,000 and unfocused at 11,000
     * gives 1,000, and refocusing at 20,000 hides in 2,000 and sets 19,000.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            if (visibility == View.VISIBLE) {
                uiContext?.player?.pause()
                postDelayed(hideRunnable, HIDE_DELAY_MS - shownAt)
                shownAt = SystemClock.elapsedRealtime() - shownAt
            }
        } else {
            if (!hasWindowFocus) {
                removeCallbacks(hideRunnable)

                shownAt = SystemClock.elapsedRealtime() - shownAt
            }
        }
    }

    private fun show() {
        // Returns when there is no context; only an explicit false value blocks showing.
        val isVrRendering = (uiContext?.isVrRendering ?: return).value
        if (isVrRendering == false) return

        uiContext?.player?.pause()

        visibility = View.VISIBLE

        shownAt = if (hasWindowFocus()) {
            postDelayed(hideRunnable, HIDE_DELAY_MS)

            SystemClock.elapsedRealtime()
        } else {
            // Zero elapsed time, so on gaining focus the full delay is posted.
            0
        }

        uiContext?.isVrDescriptionVisible?.writeValue(true)
    }

    /**
     * Defaults to resuming playback, as on a tap or when the timer ends.
     */
    fun hide(playPlayer: Boolean = true) {
        removeCallbacks(hideRunnable)
        visibility = View.GONE

        shownAt = 0

        uiContext?.isVrDescriptionVisible?.writeValue(false)

        if (playPlayer) {
            uiContext?.player?.play()
        }
    }

    override fun performClick(): Boolean {
        removeCallbacks(hideRunnable)
        hide()
        return super.performClick()
    }
}
