/*
 * Shows the bound context's title, resized to fit it, only in landscape while content is playing.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import ui.extensions.fitWidthToText

class TitleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    private fun updateVisibility() {
        // Any orientation other than landscape, including undefined, counts as portrait here.
        val isPortrait = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        // False when unbound, so the view stays gone until a context is bound.
        val isPlayingContent = uiContext?.streamType?.run {
            readValue() == StreamType.CONTENT
        } == true

        visibility = if (!isPortrait && isPlayingContent) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.title.subscribe {
            this.fitWidthToText(it)
        }

        // Only stream type changes re-run the check; title updates leave visibility alone.
        uiContext.streamType.subscribe {
            updateVisibility()
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * Orientation is not observed through the context, so rotation re-runs the check here.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        updateVisibility()
    }
}
