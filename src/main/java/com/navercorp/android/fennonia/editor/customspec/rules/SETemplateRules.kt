package com.navercorp.android.fennonia.editor.customspec.rules

import android.content.Context

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * By default the success message ignores its components, and the save filter returns the list
 * unchanged.
 */
open class SETemplateRules {
    open val isTemplateViewPagerScrollable: Boolean = false

    /**
     * Decide whether my template can be saved: a title is set and
     * at least one other component has contents
     */
    open fun checkMyTemplateSavable(components: List<SEBaseViewModel<*>>): Boolean =
        components.filterIsInstance<SEEditorDocumentTitleViewModel>().any { it.isTitleNotBlank() }
            .takeIf { it }
            ?.run {
                // This runs only when some title view model has a title, so an empty list gives
                // false. Title models are excluded here, so a title with no other contents still
                // gives false.
                components.filter { it !is SEEditorDocumentTitleViewModel }
                    .any { it.isFocusable }
            } ?: false

    /**
     * Get description for successful my template save
     */
    open fun getMyTemplateSaveSuccessMessage(
        context: Context,
        unfilteredComponents: List<Component>,
    ): String =
        context.getString(R.string.se_popup_message_template_save_complete)

    /**
     * Filter components before my template save
     */
    open fun filterComponentsForMyTemplateSave(
        components: List<Component>,
    ): List<Component> =
        components
}
