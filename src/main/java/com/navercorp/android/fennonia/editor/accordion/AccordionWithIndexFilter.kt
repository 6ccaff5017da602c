/*
 * Predicate for indexed view model lists, such as the output of withIndex(), keeping only
 * accordion view models; the index is ignored, so original positions survive filtering.
 */
package com.navercorp.android.fennonia.editor.accordion

import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import kotlin.collections.IndexedValue

internal object AccordionWithIndexFilter : (IndexedValue<SEBaseViewModel<*>>) -> Boolean {

    override fun invoke(indexedValue: IndexedValue<SEBaseViewModel<*>>): Boolean {
        return indexedValue.value is SEEditorAccordionViewModel
    }
}
