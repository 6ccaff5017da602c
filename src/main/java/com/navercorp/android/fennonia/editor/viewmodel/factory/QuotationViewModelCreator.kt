/*
 * Builds a quotation view model from an editor key and a quotation component on every invocation,
 * as a singleton function object that holds no state of its own.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import app.document.component.QuotationComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel

object QuotationViewModelCreator : (EditorKey, QuotationComponent) -> SEEditorQuotationViewModel {
    override operator fun invoke(key: EditorKey, component: QuotationComponent): SEEditorQuotationViewModel {
        return SEEditorQuotationViewModel(key, component)
    }
}
