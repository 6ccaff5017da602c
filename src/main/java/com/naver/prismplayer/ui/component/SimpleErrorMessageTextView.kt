/*
 * Shows the current player exception's error message as text whenever the player state becomes
 * ERROR, in addition to whatever binding the base ReactiveTextView performs.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

class SimpleErrorMessageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ReactiveTextView(context, attrs, defStyleAttr),
    UiComponent {
    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        uiContext.run {
            playerState.subscribe {
                when (it) {
                    // Only the ERROR state writes text. Other states, or a missing player,
                    // exception or message, leave the previous text unchanged.
                    PrismPlayer.State.ERROR ->
                        player?.exception?.errorMessage?.let { errorMessage ->
                            text = errorMessage
                        }
                    else -> {
                    }
                }
            }
        }
    }
}
