/*
 * Text view that shows the player's time-shift offset as a formatted duration. It is visible only
 * while the UI context reports time-machine mode. Seek bar updates drive each refresh. Before bind
 * or after unbind, the missing context yields a formatted zero.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.DurationFormatter
import androidx.core.content.ContextCompat
import ui.extensions.fitWidthToText

class LivePositionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent, UiEventListener {
    private var uiContext: PrismUiContext? = null

    /**
     * Falls back to the content stream's primary color when the styled attribute is absent.
     */
    private var textColor =
        ContextCompat.getColor(context, StreamType.CONTENT.primaryColor)
    private val timeFormatter = DurationFormatter()

    init {
        context.obtainStyledAttributes(
            attrs,
            ResourceIds.styleable.LivePositionTextView
        ).apply {
            textColor = getColor(
                ResourceIds.styleable.LivePositionTextView_prismplayer_content_primary_color,
                textColor
            )
            // The TypedArray must be recycled after reading.
            recycle()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.isTimeMachine.subscribe { isTimeMachine ->
            visibility = if (!isTimeMachine) GONE else VISIBLE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onUpdateSeekBar(position: Long, duration: Long) {
        // The position and duration arguments are ignored. The text is refreshed while the
        // player has not finished.
        if (uiContext?.player?.isFinished != true) {
            val player = uiContext?.player
            // A null context or player yields 0L, so the view shows a zero duration rather than
            // keeping stale text.
            val livePosition: Long = if (uiContext != null && player != null)
                player.timeShiftOffset
            else
                0L
            // Formats the offset and resizes the view's width to fit the new text.
            fitWidthToText(timeFormatter.formatDuration(livePosition))
        }
    }
}
