/*
 * Shows an end-of-playback message in picture-in-picture using two independent subscriptions. A
 * FINISHED player state shows the message, and any other player state hides it. A STOPPED or ENDED
 * live status shows it, while other live statuses leave visibility as it is.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent

open class PipMsgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {
    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            if (it == PrismPlayer.State.FINISHED) {
                visibility = View.VISIBLE
                setText(R.string.prismplayer_pip_end)
            } else visibility = View.GONE
        }
        // The stream that emits last decides visibility, so a later non-FINISHED player state
        // hides a message shown by this branch.
        uiContext.liveStatusModel.subscribe {
            when (it.liveStatus) {
                LiveStatus.STOPPED,
                LiveStatus.ENDED -> {
                    visibility = View.VISIBLE
                    setText(R.string.prismplayer_pip_end)
                }
                else -> {
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
