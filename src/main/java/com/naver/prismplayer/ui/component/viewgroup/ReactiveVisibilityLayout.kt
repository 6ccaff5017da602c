/*
 * A FrameLayout that shows itself only while the UI context's scale bias is at least 1, and is
 * GONE below that.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

/**
 * 현재 Scale Bias에 따라 Visibility 를 수정해주는 레이아웃
 */
open class ReactiveVisibilityLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent {

    override fun bind(uiContext: PrismUiContext) {
        // Example: a bias of 1.0 or higher shows the view, while 0.99 hides it and frees its space
        // in the layout.
        uiContext.scaleBias.subscribe { bias ->
            visibility = if (bias >= 1F) View.VISIBLE else View.GONE
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }

}
