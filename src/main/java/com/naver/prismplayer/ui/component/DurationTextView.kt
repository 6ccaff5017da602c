/*
 * Shows playback duration as text and hides itself for streams where no duration applies. bind
 * subscribes to stream type and player state to set visibility and, on FINISHED, to show the
 * player's final position. onUpdateSeekBar writes the duration on each update until the player has
 * finished, so that final text is not overwritten.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.DurationFormatter
import ui.extensions.fitWidthToText

class DurationTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent, UiEventListener {
    private val formatter = DurationFormatter()
    private var uiContext: PrismUiContext? = null

    /**
     * Hidden when the content is neither seekable nor fake on-air; otherwise the result follows
     * time machine mode, so seekable plus time machine gives true and seekable alone gives false.
     */
    private fun shouldHideDuration(uiContext: PrismUiContext): Boolean {
        val isSeekable: Boolean = uiContext.isSeekable.readValue()
        val isFakeOnAir: Boolean = uiContext.isFakeOnAir.readValue()
        if (!isSeekable && !isFakeOnAir) {
            // 이도 저도 아닌 상태는 무조건 감춘다.
            return true
        }
        return uiContext.isTimeMachine.readValue()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.streamType.combineSubscribe(uiContext.playerState) { (streamType, playerState) ->
            visibility = if (streamType != StreamType.AD && shouldHideDuration(uiContext)) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (playerState == PrismPlayer.State.FINISHED) {
                // Falls back to 0 when no player is attached.
                this.fitWidthToText(formatter.formatDuration(uiContext.player?.position ?: 0L))
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        // Text is rewritten only while playback is not finished; once finished, seek bar updates
        // leave it untouched.
        if (uiContext?.player?.isFinished != true) {
            this.fitWidthToText(formatter.formatDuration(duration))
        }
    }
}
