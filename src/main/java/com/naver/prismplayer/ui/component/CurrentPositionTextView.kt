/*
 * Shows the current playback position as formatted duration text and resizes the view to fit it.
 * bind subscribes to the combined stream type and player state, and uses them to set visibility
 * and text color. onUpdateSeekBar supplies the text while playback runs; when the player is
 * finished, that text is written by the state subscription instead. bind stores uiContext, unbind
 * clears it, and onUpdateSeekBar reads it. The includeLivePosition attribute makes time-machine
 * streams show the time-shift offset.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.DurationFormatter
import androidx.core.content.ContextCompat
import ui.extensions.fitWidthToText

/**
 * TextView to show current playback position.
 *
 * Attributes
 *
 * @attr R.styleable.CurrentPositionTextView_prismplayer_content_primary_color
 * @attr R.styleable.CurrentPositionTextView_prismplayer_include_live_position
 *
 * @see R.styleable.CurrentPositionTextView
 */
class CurrentPositionTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent, UiEventListener {

    private var uiContext: PrismUiContext? = null
    /**
     * Starts as the CONTENT stream color; init replaces it with the XML attribute when one is set.
     */
    private var contentPrimaryColor = ContextCompat.getColor(context, StreamType.CONTENT.primaryColor)
    private val formatter = DurationFormatter()
    /**
     * When true, time-machine streams are not hidden, and they show timeShiftOffset instead of the
     * seek bar position.
     */
    private var includeLivePosition = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CurrentPositionTextView)
        contentPrimaryColor = typedArray.getColor(
            R.styleable.CurrentPositionTextView_prismplayer_content_primary_color, contentPrimaryColor
        )
        includeLivePosition = typedArray.getBoolean(
            R.styleable.CurrentPositionTextView_prismplayer_include_live_position, includeLivePosition
        )
        // Both attributes are read before recycling, because the TypedArray must not be used
        // afterwards.
        typedArray.recycle()
    }

    private fun isHiddenFor(uiContext: PrismUiContext): Boolean {
        // Hidden when the stream is neither seekable nor fake on-air, or when it is time machine
        // without includeLivePosition; for example, seekable=false, fakeOnAir=true,
        // timeMachine=false gives false, so the view is shown.
        return (!uiContext.isSeekable.readValue() && !uiContext.isFakeOnAir.readValue())
                || uiContext.isTimeMachine.readValue() && !includeLivePosition
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.streamType.combineSubscribe(uiContext.playerState) { (currentStreamType, state) ->
            visibility = if (currentStreamType == StreamType.AD || !isHiddenFor(uiContext)) View.VISIBLE else View.GONE
            if (state == PrismPlayer.State.FINISHED) {
                // onUpdateSeekBar skips finished players, so the final position is written here,
                // with 0 when there is no player.
                fitWidthToText(formatter.formatDuration(uiContext.player?.position ?: 0))
                setTextColor(
                    if (currentStreamType == StreamType.OUT_STREAM_AD) {
                        ContextCompat.getColor(context, currentStreamType.primaryColor)
                    } else {
                        contentPrimaryColor
                    }
                )
            } else {
                setTextColor(
                    if (currentStreamType == StreamType.CONTENT) {
                        contentPrimaryColor
                    } else {
                        ContextCompat.getColor(context, currentStreamType.primaryColor)
                    }
                )
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // With uiContext null, later onUpdateSeekBar calls change nothing.
        this.uiContext = null
    }

    override fun onUpdateSeekBar(currentPosition: Long, duration: Long) {
        // Text changes here only while the player reports not finished; a null context or player
        // skips the update.
        if (uiContext?.player?.isFinished == false) {
            var position = currentPosition
            if (uiContext?.isTimeMachine?.readValue() == true && includeLivePosition) {
                // The offset replaces the seek bar position entirely, with 0 when there is no
                // player.
                position = uiContext?.player?.timeShiftOffset ?: 0
            }
            fitWidthToText(formatter.formatDuration(position))
        }
    }
}
