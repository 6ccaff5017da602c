/*
 * Turns a UI component's bind and unbind calls into one attach callback on an optional listener,
 * with a flag that is true for bind and false for unbind.
 */
package com.naver.prismplayer.ui.component.viewgroup

import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

interface BindStateAware : UiComponent {

    /**
     * UiContext가 바뀌었음을 전달 받는 리스너를 등록한다
     */
    var bindStateChangeListener: UiContextAttachable?

    override fun bind(uiContext: PrismUiContext) {
        bindStateChangeListener?.attachUiContext(uiContext, true)
    }

    override fun unbind(uiContext: PrismUiContext) {
        bindStateChangeListener?.attachUiContext(uiContext, false)
    }
}
