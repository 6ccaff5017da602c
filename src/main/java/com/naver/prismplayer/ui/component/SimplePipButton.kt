/*
 * Shows or hides a picture-in-picture button from the player's UI state and forwards its clicks to
 * the event dispatcher. bind stores the context and subscribes to five observables, and each of
 * them re-runs the same visibility check. unbind only drops the stored context.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent

class SimplePipButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(
    context, attrs, defStyleAttr
), UiComponent {
    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    private fun updateVisibility() {
        uiContext?.run {
            // All four conditions must hold for VISIBLE. For example, a live stream whose status
            // is not STARTED stays GONE. A null isLive also needs STARTED, because only false
            // skips that check.
            visibility = if (streamType.readValue() == StreamType.CONTENT &&
                playerState.readValue() != PrismPlayer.State.FINISHED &&
                !CastManager.hasActiveDevice() &&
                (isLive.readValue() == false || liveStatusModel.readValue().liveStatus == LiveStatus.STARTED)
            ) {
                View.VISIBLE

            } else {
                View.GONE
            }
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe { updateVisibility() }
        uiContext.streamType.subscribe { updateVisibility() }
        uiContext.castEvent.subscribe { updateVisibility() }
        uiContext.liveStatusModel.subscribe { updateVisibility() }
        uiContext.isLive.subscribe { updateVisibility() }
    }

    override fun unbind(uiContext: PrismUiContext) {
        // The subscriptions stay in place, but later callbacks do nothing because uiContext is now
        // null.
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Passes this view and the fixed code -5. This is skipped when unbound, but the normal
        // click handling still runs.
        uiContext?.eventDispatcher?.onClick(this, -5)
        return super.performClick()
    }
}
