/*
 * A ConstraintLayout that becomes visible only when playback has finished, no new video is
 * requested, and the finish behavior is REPLAY_VIEW. bind stores the UI context and subscribes to
 * player state and finish behavior. Every emission from either one reruns updateVisibility, which
 * reads all three values fresh. unbind clears the stored context, so later calls return without
 * changes.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior

open class ReplayViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null
    private fun updateVisibility() {
        // Returns early once unbind has cleared the context, and the current visibility stays as
        // it is.
        val uiContext = this@ReplayViewLayout.uiContext ?: return
        visibility =
            if (uiContext.playerState.readValue() == PrismPlayer.State.FINISHED &&
                !uiContext.isVideoRequested.readValue()
            ) {
                when (uiContext.videoFinishBehavior.readValue()) {
                    VideoFinishBehavior.REPLAY_VIEW -> View.VISIBLE
                    VideoFinishBehavior.NEXT_VIDEO -> View.INVISIBLE
                }
            } else {
                // Every hidden case uses INVISIBLE rather than GONE, so the view keeps its layout
                // space.
                View.INVISIBLE
            }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        with(uiContext) {
            playerState.subscribe {
                updateVisibility()
            }
            videoFinishBehavior.subscribe {
                updateVisibility()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
