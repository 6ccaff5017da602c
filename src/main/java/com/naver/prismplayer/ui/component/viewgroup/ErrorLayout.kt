/*
 * Shows an error panel only while the bound player's state is ERROR, hiding it on every other
 * state emission.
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

open class ErrorLayout @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr), UiComponent, EventListener {
    override fun unbind(uiContext: PrismUiContext) {
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe { state ->
            this.visibility = if (state == PrismPlayer.State.ERROR) View.VISIBLE else View.GONE
        }
    }

    /**
     * Any live status change hides the panel until the next player state emission sets it again.
     */
    override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {
        this.visibility = View.GONE
    }
}
