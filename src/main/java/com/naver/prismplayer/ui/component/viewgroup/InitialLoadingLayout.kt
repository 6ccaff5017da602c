/*
 * Shows this loading overlay while the player state is IDLE, LOADING or INITIAL_BUFFERING, or when
 * a video request is signalled. It hides the overlay once the player is playing, paused, in error
 * or finished. Three independent triggers set visibility, so whichever fires last decides it, and
 * unbind leaves the subscriptions in place.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

class InitialLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, EventListener {

    override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
        // Any live status other than STARTED hides the overlay, even if the player state stream
        // would keep it shown.
        if (status != LiveStatus.STARTED) {
            visibility = View.GONE
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.IDLE,
                PrismPlayer.State.LOADING,
                PrismPlayer.State.INITIAL_BUFFERING -> {
                    visibility = View.VISIBLE
                }
                PrismPlayer.State.PLAYING,
                PrismPlayer.State.PAUSED,
                PrismPlayer.State.ERROR,
                PrismPlayer.State.FINISHED -> {
                    visibility = View.GONE
                }
                else -> {
                }
            }
        }

        // A true value shows the overlay at once, before the player state changes; false leaves
        // visibility untouched.
        uiContext.isVideoRequested.subscribe {
            if (it) {
                visibility = View.VISIBLE
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) = Unit
}
