/*
 * Holds the screen's launch parameters and the save validation rule looked up by editor key.
 * Construction fails with SETemplateInitializationException when the registry has no rule for that
 * key.
 */
package com.navercorp.android.fennonia.editor.template.view

import androidx.lifecycle.ViewModel
import com.google.android.material.tabs.TabLayout
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.template.TemplateResultContract
import com.navercorp.android.fennonia.editor.template.model.SETemplateInitializationException

class TemplateViewModel(
    val param: TemplateResultContract.Param,
) : ViewModel() {

    private val editorKey: EditorKey = param.editorKey

    private val customSpec = SEEditorRegistry.getCustomSpecs(editorKey).saveValidationRule
        ?: throw SETemplateInitializationException()

    /**
     * Does nothing until a caller assigns a handler.
     */
    var onTabSelected: (tab: TabLayout.Tab) -> Unit = {}

    fun isCustomSpecEnabled():Boolean{
        return customSpec.isChanged()
    }
}
