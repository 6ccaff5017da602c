/*
 * A picture-in-picture close button that, while bound, reports each click to the context's event
 * dispatcher with the id -10 and then runs the default click handling. After unbind the context is
 * cleared, so clicks only get the default handling.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

open class PipCloseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(model: PrismUiContext) {
        uiContext = model
    }

    override fun unbind(model: PrismUiContext) {
        uiContext = null
    }

    override fun performClick(): Boolean {
        uiContext?.eventDispatcher?.onClick(this, -10)
        return super.performClick()
    }
}
