/*
 * Shows a live badge only for live content streams, and marks itself selected while playback sits
 * at the live edge. The init block reads two attributes: one sets whether the view is clickable
 * and the other enables auto-play. bind stores the context and subscribes to stream type for
 * visibility and to seekability for the selected state, and seek-bar updates also refresh the
 * selected state. A click during time-shift playback may resume a paused player before normal
 * click handling runs.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.isBufferedToEnd
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener

open class LiveRealTimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent, UiEventListener {

    private var uiContext: PrismUiContext? = null

    private var clickableRealTime = false
    private var autoPlay = false

    init {
        // Each flag passes its current value, false, as the fallback, so both stay off when the
        // attribute is missing.
        context.obtainStyledAttributes(attrs, R.styleable.LiveRealTimeTextView).let { typedArray ->
            clickableRealTime =
                typedArray.getBoolean(R.styleable.LiveRealTimeTextView_prismplayer_clickable_realtime,
                    clickableRealTime)
            autoPlay =
                typedArray.getBoolean(R.styleable.LiveRealTimeTextView_prismplayer_live_real_time_auto_play,
                    autoPlay)
            typedArray.recycle()
        }
        isClickable = clickableRealTime
    }

    private fun updateSelected() {
        // With no bound context the view counts as selected, the same as being at the live edge.
        isSelected = uiContext?.isPlayingInLiveEdge() ?: true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        isSelected = uiContext.isPlayingInLiveEdge()

        uiContext.streamType.subscribe { streamType ->
            val isVisible = streamType == StreamType.CONTENT && uiContext.isLive.value
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        uiContext.isSeekable.subscribe {
            updateSelected()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        updateSelected()
    }

    // True while a seekable time-machine stream is playing behind the live edge.
    private fun isTimeShiftPlayback(isPlayingContent: Boolean = uiContext?.streamType?.value == StreamType.CONTENT): Boolean =
            isPlayingContent && uiContext?.isTimeMachine?.value == true &&
                    uiContext?.isSeekable?.value == true && uiContext?.isPlayingInLiveEdge() == false

    override fun performClick(): Boolean {
        if (isTimeShiftPlayback()) {
            uiContext?.run {
                player?.isBufferedToEnd()
                // Only a PAUSED player is resumed, and only when autoPlay is set; every other
                // state is left as it is.
                if (autoPlay && playerState.value == PrismPlayer.State.PAUSED) {
                    player?.play()
                }
            }
        }

        // This runs whether or not the time-shift branch was taken, so click listeners still fire.
        return super.performClick()
    }
}
