/*
 * Shows a ConstraintLayout overlay while a video is loading or playing, and hides it while the
 * seek bar is being dragged. bind stores the context and re-evaluates visibility on every player
 * state or finish-behavior change. unbind clears the context, so later updates are ignored.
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
import com.naver.prismplayer.ui.listener.UiEventListener

open class TopOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiComponent, UiEventListener {

    private var prismUiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.prismUiContext = uiContext

        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.videoFinishBehavior.subscribe { updateVisibility() }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.prismUiContext = null
    }

    /**
     * Seek tracking hides the overlay directly, and the next state or finish-behavior emission can
     * show it again.
     */
    override fun onStartTrackingSeekBar() {
        visibility = View.GONE
    }

    override fun onStopTrackingSeekBar() {
        visibility = View.VISIBLE
    }

    private fun updateVisibility() {
        // Does nothing after unbind has cleared the context.
        val uiContext = prismUiContext ?: return

        // States not listed, such as BUFFERING or ERROR, leave the current visibility unchanged.
        when (uiContext.playerState.value) {
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.PAUSED -> {
                visibility = View.VISIBLE
            }
            // A finished video keeps the overlay for the replay view but hides it when the next
            // video follows.
            PrismPlayer.State.FINISHED -> {
                visibility = when (uiContext.videoFinishBehavior.value) {
                    VideoFinishBehavior.REPLAY_VIEW -> View.VISIBLE

                    VideoFinishBehavior.NEXT_VIDEO -> View.GONE
                }
            }
            else -> {
            }
        }
    }
}
