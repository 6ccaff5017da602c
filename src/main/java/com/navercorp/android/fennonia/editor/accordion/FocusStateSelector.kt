/*
 * Predicate keeping accordion view models whose focusState holds true, read at the moment of each
 * call.
 */
package com.navercorp.android.fennonia.editor.accordion

import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel

internal object FocusStateSelector : (SEEditorAccordionViewModel) -> Boolean {

    override fun invoke(viewModel: SEEditorAccordionViewModel): Boolean {
        return viewModel.focusState.value
    }
}
