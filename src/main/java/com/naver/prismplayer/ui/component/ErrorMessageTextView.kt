/*
 * Shows the player exception's message when the state becomes ERROR, as up to three centered white
 * lines with an error icon drawn above the text. The class is open, so subclasses can change bind
 * or styling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import androidx.core.content.ContextCompat

open class ErrorMessageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {
    override fun bind(uiContext: PrismUiContext) {
        uiContext.playerState.subscribe {
            when (it) {
                PrismPlayer.State.ERROR -> {
                    uiContext.player?.exception?.let { exception ->
                        exception.errorMessage?.let { text = it }
                    }
                }
                else -> {}
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }

    init {
        maxLines = 3
        textSize = 15f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        // The 10 dp gap between icon and text is converted to pixels with the current display
        // metrics.
        compoundDrawablePadding = resources.displayMetrics.dpToPxWithMetrics(10f)
        setCompoundDrawablesWithIntrinsicBounds(null,
            ContextCompat.getDrawable(context, ResourceIds.drawable.prismplayer_error_icon),
            null,
            null)
    }
}
