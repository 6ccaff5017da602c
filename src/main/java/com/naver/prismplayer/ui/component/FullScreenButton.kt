/*
 * Image button whose enabled, visible and activated states follow the bound UI context's
 * observables once bind runs, and whose clicks go to that context's event dispatcher until unbind
 * clears the stored reference.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe

class FullScreenButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    init {
        isClickable = true
    }
    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.isFakeOnAir.subscribe { isOnAir ->
            isEnabled = !isOnAir
        }
        // Example: an AD stream in the PLAYING state hides the button, and the same ad shows it
        // again once FINISHED, as does every other stream type.
        uiContext.streamType.combineSubscribe(uiContext.playerState) { (streamType, state) ->
            visibility = if (streamType == StreamType.AD && state != PrismPlayer.State.FINISHED) GONE else VISIBLE
        }

        // Activated only when scaleBias is exactly 1f.
        uiContext.scaleBias.subscribe { scaleBias ->
            isActivated = scaleBias == 1f
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // After unbind, or before bind, uiContext is null, so no event is sent, but the normal
        // click handling still runs.
        uiContext?.eventDispatcher?.onClick(this, -2)
        return super.performClick()
    }
}
