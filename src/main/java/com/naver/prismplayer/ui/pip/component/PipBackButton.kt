/*
 * Shows a picture-in-picture back button that reports each click to the bound context's event
 * dispatcher, then runs the normal click handling.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

/**
 * PIP 에서의 뒤로가기 버튼을 담당하는 UI 컴포넌트입니다
 */
open class PipBackButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {
    /**
     * Public and null when unbound. A click then only runs the base handling.
     */
    var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Sent before super, so the dispatcher hears the click before any click listener runs,
        // with -1 as the extra value.
        uiContext?.eventDispatcher?.onClick(this, -1)
        return super.performClick()
    }
}
