/*
 * An image button is visible only when the player has finished and the stream type is CONTENT.
 * Visibility is recomputed on every emission of either playerState or streamType. A click reports
 * to the event dispatcher stored at bind, and after unbind clears it, a click only runs the
 * default handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe

open class PipButton @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(
    context,
    set,
    defStyleAttr
), UiComponent {
    private var uiContext: PrismUiContext? = null


    init {
        isClickable = true
    }
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.combineSubscribe(
            uiContext.streamType
        ) {
            // Only the stream type is taken from the pair. Whether playback finished comes from
            // player.isFinished, so a null player keeps the button hidden.
            val streamType = it.second
            visibility = if (uiContext.player?.isFinished == true && streamType == StreamType.CONTENT) View.VISIBLE else View.GONE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // The dispatcher is notified before super.performClick, so it sees the click before any
        // OnClickListener.
        uiContext?.eventDispatcher?.onClick(this, -5)
        return super.performClick()
    }
}
