/*
 * Type check over untyped items: true only for accordion view models, false for null or anything
 * else.
 */
package com.navercorp.android.fennonia.editor.accordion

import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel

internal object SEEditorAccordionFilter : (Any?) -> Boolean {
    override fun invoke(viewModel: Any?): Boolean {
        return viewModel is SEEditorAccordionViewModel
    }
}
