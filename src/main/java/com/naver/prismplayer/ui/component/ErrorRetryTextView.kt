/*
 * Text-styled retry control: a padded, centered label loaded from the replay string resource. On
 * click it asks the bound context to dispatch a replay request of type ERROR. bind and unbind only
 * store or clear the context that the click uses.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics

class ErrorRetryTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {
    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Skipped while unbound; super.performClick still runs and notifies any click listener.
        uiContext?.dispatch { onRequestReplay(true, ReplayButtonType.ERROR) }
        return super.performClick()
    }

    init {
        // Uses 6 dp vertical and 23 dp horizontal padding, converted to pixels.
        resources.displayMetrics.dpToPxWithMetrics(6f).let { vertical ->
            resources.displayMetrics.dpToPxWithMetrics(23f).let { horizontal ->
                setPadding(horizontal, vertical, horizontal, vertical)
            }
        }
        // Without extra font padding, the vertical size comes from the text and the set padding.
        includeFontPadding = false
        maxLines = 2
        textSize = 14f
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setBackgroundColor(Color.parseColor("#805e5e5e"))
        text = resources.getString(ResourceIds.string.prismplayer_player_replay)
        this.isClickable = true
    }
}
