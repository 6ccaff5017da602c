/*
 * Shows how far playback sits behind the live edge during time-machine playback, as a minus sign
 * followed by the formatted time shift, and hides itself otherwise. Visibility is re-evaluated
 * when the bound context's stream type changes and again on every seek bar update, which is also
 * the only place the text is refreshed. A click while time-shifted can resume a paused player when
 * the auto-play attribute is set.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.isBufferedToEnd
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.DurationFormatter
import ui.extensions.fitWidthToText
import java.util.Locale

open class TimeMachinePositionTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent, UiEventListener {

    private var uiContext: PrismUiContext? = null
    private val timeFormatter = DurationFormatter()

    protected var clickableRealTime = false

    protected var liveRealTimeAutoPlay = false

    init {
        context.obtainStyledAttributes(attrs, ResourceIds.styleable.TimeMachinePositionTextView).apply {
            clickableRealTime = getBoolean(ResourceIds.styleable.TimeMachinePositionTextView_prismplayer_clickable_realtime, clickableRealTime)
            liveRealTimeAutoPlay = getBoolean(ResourceIds.styleable.TimeMachinePositionTextView_prismplayer_live_real_time_auto_play, liveRealTimeAutoPlay)
            recycle()
        }

        // Clickability comes only from the layout attribute and is set once here, so changing
        // clickableRealTime later does not change it.
        isClickable = clickableRealTime
    }

    /**
     * True only when content is playing, time machine is on, the stream is seekable and the
     * context reports the player is not at the live edge; with no bound context every check fails,
     * so the result is false.
     */
    private fun isTimeShiftPlayback(
        isPlayingContent: Boolean = uiContext?.streamType?.readValue() == StreamType.CONTENT
    ) = isPlayingContent
            && uiContext?.isTimeMachine?.readValue() == true
            && uiContext?.isSeekable?.readValue() == true
            && uiContext?.isPlayingInLiveEdge() == false

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.streamType.subscribe {
            // Passes the emitted stream type rather than reading it back from the context.
            visibility = if (isTimeShiftPlayback(it == StreamType.CONTENT)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        val uiContext = uiContext ?: return

        visibility = if (isTimeShiftPlayback()) {
            // Example: a 400 ms shift is raised to 1,000 ms, and a shift beyond
            // maxTimeMachineDuration is capped to it; with no player the value is 0.
            val timeShift = uiContext.player?.timeShift?.coerceAtLeast(1_000L)?.coerceAtMost(uiContext.maxTimeMachineDuration) ?: 0L
            val text = String.format(Locale.US, "-%s", timeFormatter.formatDuration(timeShift))
            this.fitWidthToText(text)
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun performClick(): Boolean {
        if (!isTimeShiftPlayback()) return super.performClick()

        uiContext?.player?.let { it.isBufferedToEnd() }

        // Resumes only when auto-play is enabled and the player is paused; super.performClick
        // still runs either way, so click listeners fire.
        if (liveRealTimeAutoPlay && uiContext?.playerState?.readValue() == PrismPlayer.State.PAUSED) {
            uiContext?.player?.play()
        }

        return super.performClick()
    }
}
