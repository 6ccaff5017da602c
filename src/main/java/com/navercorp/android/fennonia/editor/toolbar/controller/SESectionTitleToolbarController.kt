/*
 * Serves the option-bar buttons for a section-title component from the supplied rules and adds no
 * toolbar buttons. The list is read from rules once, on the first request, and that same list is
 * returned for every model afterwards.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.viewmodel.SpannableViewModel

/**
 * 소제목 컴포넌트의 텍스트 외형을 변경하는 툴바버튼의 컨트롤러
 */
internal class SESectionTitleToolbarController(
    private val rules: SETextOptionBarItemRules
) : ToolbarController<SpannableViewModel> {

    /**
     * A null sectionTitleType gives an empty option bar rather than a failure.
     */
    private val optionBarItems: List<SEToolbarBaseItem<ToolbarEvent>> by lazy {
        rules.sectionTitleType?.optionBarItems ?: emptyList()
    }

    private fun loadOptionBarItems(): List<SEToolbarBaseItem<ToolbarEvent>> = optionBarItems


    /**
     * The model is not consulted, so every section title gets the same item instances.
     */
    override fun getOptionBarItems(model: SpannableViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        return loadOptionBarItems()
    }

    /**
     * Returns null, not an empty list, for every model.
     */
    override fun getToolbarItems(model: SpannableViewModel): List<SEToolbarBaseItem<ToolbarEvent>>? {
        return null
    }

    override fun setToolbarStatus(model: SpannableViewModel) {
        super.setToolbarStatus(model)
    }

    @Deprecated(
        message = "This method is no longer effective and will be removed in the future",
        replaceWith = ReplaceWith("")
    )
    override fun onFocusLeaved() = super.onFocusLeaved()
}
