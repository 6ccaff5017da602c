/*
 * Predicate that drops the accordion view model found at the start of the given range, keeping
 * every other accordion.
 */
package com.navercorp.android.fennonia.editor.accordion

import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel
import com.navercorp.fennonia.core.accordion.AccordionSpec

internal class ExcludeStartItem(
    private val accordionRange: AccordionSpec.AccordionRange<SEEditorAccordionViewModel>
) : (SEEditorAccordionViewModel) -> Boolean {

    override fun invoke(viewModel: SEEditorAccordionViewModel): Boolean {
        // Uses equals, so any view model equal to the range's start is also excluded.
        return viewModel != accordionRange.start.accordion
    }
}
