/*
 * Shows this next-video panel only when the player state is FINISHED and the finish behaviour is
 * NEXT_VIDEO. In every other case it stays INVISIBLE, including REPLAY_VIEW, a null behaviour or
 * no bound context. Both streams call one check that reads current values from the stored context,
 * so either emission re-evaluates the pair.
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

class NextVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    private fun updateVisibility() {
        if (uiContext?.playerState?.value != PrismPlayer.State.FINISHED) {
            visibility = View.INVISIBLE
            return
        }

        visibility = when (uiContext?.videoFinishBehavior?.value) {
            VideoFinishBehavior.REPLAY_VIEW -> View.INVISIBLE
            VideoFinishBehavior.NEXT_VIDEO -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe {
            updateVisibility()
        }
        uiContext.videoFinishBehavior.subscribe {
            updateVisibility()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // Hides the panel and drops the context, so any later emission sees null and keeps it
        // invisible.
        visibility = View.INVISIBLE
        this.uiContext = null
    }
}
