/*
 * Container that is shown only while the first dimension of renderViewSize is larger than the
 * second, updating on every size emission. unbind does nothing.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

open class PortraitVideoHideLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), UiComponent {
    override fun bind(uiContext: PrismUiContext) {
        uiContext.renderViewSize.subscribe {
            // Strictly greater, so (1920, 1080) is VISIBLE, while (1080, 1080) and (1080, 1920)
            // are GONE.
            visibility = if (it.first > it.second) View.VISIBLE else View.GONE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
