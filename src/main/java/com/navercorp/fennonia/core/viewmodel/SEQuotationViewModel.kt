/*
 * Holds a quotation's body and source text as observable Spannables seeded from the component,
 * substituting an empty SpannableString when the model value is null. It also supplies the
 * quotation's top margin.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import android.text.SpannableString
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.QuotationComponent
import com.navercorp.android.fennonia.document.component.base.Component

abstract class SEQuotationViewModel(editorKey: EditorKey, model: QuotationComponent) :
    SEBaseViewModel<QuotationComponent>(editorKey, model) {

    open var valueText = ObservableField<Spannable>(model.value ?: SpannableString(""))

    open var sourceText = ObservableField<Spannable>(model.source ?: SpannableString(""))

    override fun getMarginRules(
        before: SEBaseViewModel<*>?,
        @Suppress("UNUSED_PARAMETER") after: SEBaseViewModel<*>?
    ): LayoutSpec {
        // The spacing depends only on the preceding view model: 20 at the start of the document, 0
        // after a footer, 10 after the document title, and 30 after anything else, images
        // included. The following view model is ignored.
        return LayoutSpec(
            when {
                (before == null) ->
                    20
                (before is SEFooterViewModel) ->
                    0
                (before is SEDocumentTitleViewModel) ->
                    10
                else ->
                    30
            }
        )
    }
}
