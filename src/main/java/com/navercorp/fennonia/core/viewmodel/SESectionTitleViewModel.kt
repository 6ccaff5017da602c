/*
 * Holds a section title's text as an observable spannable for binding, and picks the space placed
 * before the title from the type of the view model that precedes it. Only the first LayoutSpec
 * value changes; the other three are always zero.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.SectionTitleComponent
import com.navercorp.android.fennonia.document.component.base.Component

abstract class SESectionTitleViewModel(
    editorKey: EditorKey,
    model: SectionTitleComponent,
) : SEBaseViewModel<SectionTitleComponent>(editorKey, model) {

    open var titleText: ObservableField<Spannable> = ObservableField(model.title)

    override fun getMarginRules(
        before: SEBaseViewModel<*>?,
        after: SEBaseViewModel<*>?,
    ): LayoutSpec {
        // Cases are tested in order. For example, a quotation before the title gives 30, a
        // document title gives 10, no preceding view model gives 20, and any unlisted type falls
        // to 15.
        val beforeMargin: Int = when(before) {
            is SETextViewModel -> 0
            is SESectionTitleViewModel -> 0
            is SEDocumentTitleViewModel -> 10

            // Margins around component
            is SEStickerViewModel -> 20
            is SEHorizontalLineViewModel -> 20
            is SEImageViewModel -> 20
            is SEImageGroupViewModel -> 20
            is SEImageStripViewModel -> 20
            is SEVideoViewModel -> 20
            is SEQuotationViewModel -> 30

            // Margin at the bottom of document
            is SEFooterViewModel -> 0

            // Margins between any other component
            null -> 20
            else -> 15
        }

        return LayoutSpec(
            beforeMargin,
            0,
            0,
            0
        )
    }

}
