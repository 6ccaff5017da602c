/*
 * Shows the error code of the player's exception whenever the player state becomes ERROR, styled
 * in init as a single centered white line.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

class ErrorCodeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {
    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            // Other states leave the last code in place, and with no player or exception the text
            // is not changed either.
            when (it) {
                PrismPlayer.State.ERROR -> {
                    uiContext.player?.exception?.let { exception ->
                        text = exception.errorCode
                    }
                }
                else -> {}
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }

    init {
        maxLines = 1
        // Text size is in sp, as with TextView's float setter.
        textSize = 15f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
}
