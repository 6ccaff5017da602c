/*
 * Container that is shown while scaleBias is at least 1.0 and hidden otherwise, updating on each
 * scaleBias emission. unbind does nothing.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

@kotlin.Deprecated("Deprecated 2.11", ReplaceWith("ReactiveVisibilityLayout"))
open class PipSizeReactiveLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), UiComponent {
    override fun bind(uiContext: PrismUiContext) {
        uiContext.scaleBias.subscribe {
            // The comparison is inclusive, so 1.0 shows the layout and 0.99 hides it.
            visibility = if (it >= 1.0F) View.VISIBLE else View.GONE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
