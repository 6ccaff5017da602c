/*
 * Supplies the floating toolbar's items for a text selection; by default it reports the toolbar
 * disabled and returns no items, so a subclass overrides both methods.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * 텍스트를 선택했을 때 플로팅 툴바에 표시될 아이템 업데이트
 */
open class SETextSelectionToolbarRules() {

    open fun getTextSelectionToolbarItems(viewModel: SEBaseViewModel<*>): List<SEToolbarBaseItem<SEToolbarEvent>> = listOf()

    open fun isTextSelectionToolbarEnabled(): Boolean = false
}
