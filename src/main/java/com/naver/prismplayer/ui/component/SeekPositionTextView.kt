/*
 * Shows the time a seek will land on while a seek bar is being dragged. Binding hides it when
 * playback finishes and enables it only when no thumbnail preview is available. Both seek bar
 * callbacks feed updateProgress, which formats the position, or the time back from the live edge
 * in time-machine mode, and sizes the view to the text. Stopping the drag hides it again.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.DurationFormatter
import ui.extensions.fitWidthToText
import java.util.Locale

open class SeekPositionTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent, UiEventListener {

    private val timeFormatter = DurationFormatter()

    private var uiContext: PrismUiContext? = null

    /**
     * Read from the style; when true the label stays enabled even while thumbnails exist.
     */
    private var alwaysEnabled = false

    init {
        val a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.SeekPositionTextView)
        alwaysEnabled = a.getBoolean(ResourceIds.styleable.SeekPositionTextView_prismplayer_always_enabled, alwaysEnabled)
        a.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Only FINISHED hides it; other states leave visibility unchanged.
        uiContext.playerState.subscribe { state ->
            if (state == PrismPlayer.State.FINISHED) {
                visibility = View.GONE
            }
        }
        // Enabled only when there are no sprite thumbnails (none, an empty list, or no sprite with
        // URIs) and no live thumbnails. alwaysEnabled overrides this.
        uiContext.sprites.combineSubscribe(uiContext.liveThumbnails) { (sprites, liveThumbnails) ->
            isEnabled =
                (sprites === null || sprites.all { it.uriArray.isEmpty() }) && (liveThumbnails === null || liveThumbnails.isEmpty()) || alwaysEnabled
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Hides the label and drops the context, so updateProgress returns early until bound
        // again.
        visibility = View.GONE
        this.uiContext = null
    }

    override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean, isInitial: Boolean) {
        updateProgress(position, isInitial)
    }

    override fun onStopTrackingSeekBar() {
        // INVISIBLE keeps the view's layout space, so nearby views do not shift between drags.
        visibility = View.INVISIBLE
    }

    override fun onProgressChanged(drawingSeekBar: DrawingSeekProgressBar, position: Int, isInitial: Boolean) {
        updateProgress(position, isInitial)
    }

    fun updateProgress(progress: Int, isInitial: Boolean) {
        // Disabled labels, for example while a thumbnail preview is available, are not updated or
        // shown.
        if (!isEnabled) {
            return
        }

        val uiContext = uiContext ?: return

        val position = progress.toLong()
        // Without a player the duration is 0, which in time-machine mode clamps every value to 0.
        val duration = uiContext.player?.duration ?: 0L

        // For example, with a duration of 600000 ms, a max time machine duration of 300000 ms and
        // a position of 120000 ms, the result is 180000 ms; a position past the limit gives 0.
        val positionToSet = if (uiContext.isTimeMachine.readValue()) {
            (duration.coerceAtMost(uiContext.maxTimeMachineDuration) - position).coerceAtLeast(0)
        } else position

        // The initial progress only refreshes the text; only later drags make the label appear.
        if (!isInitial) {
            visibility = View.VISIBLE
        }

        val text = if (uiContext.isTimeMachine.readValue()) {
            // Locale.US keeps the format fixed, and the leading minus marks time behind the live
            // edge.
            String.format(Locale.US, "-%s", timeFormatter.formatDuration(positionToSet))
        } else {
            timeFormatter.formatDuration(positionToSet)
        }

        this.fitWidthToText(text)
    }
}
