/*
 * Image button that, on each click, asks the bound context to dispatch a replay request of type
 * ERROR and still runs normal click handling.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.ReplayButtonType

open class ErrorRetryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ReactiveImageButton(context, attrs, defStyleAttr), UiComponent {
    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        super.bind(uiContext)
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        super.unbind(uiContext)
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // While unbound the dispatch is skipped, but super.performClick still notifies any click
        // listener.
        uiContext?.dispatch { onRequestReplay(true, ReplayButtonType.ERROR) }
        return super.performClick()
    }

    init {
        isClickable = true
    }
}
