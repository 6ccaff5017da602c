/*
 * Drives a horizontal line block by keeping an observable gravity in step with its alignment, with
 * justify shown as left. It also picks the line's top margin from the type of the block above it.
 */
package com.navercorp.fennonia.core.viewmodel

import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.HorizontalLineComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.utils.SEAlignment

abstract class SEHorizontalLineViewModel(
    editorKey: EditorKey,
    model: HorizontalLineComponent,
) : SEBaseViewModel<HorizontalLineComponent>(editorKey, model) {
    val gravity = ObservableField<Int>()

    init {
        gravity.set(SEAlignment.convertToGravity(model.align))
    }

    override fun getMarginRules(
        before: SEBaseViewModel<*>?,
        after: SEBaseViewModel<*>?
    ): LayoutSpec {
        // Only the block above matters: 0 after a footer, 10 after a title or another line, 30
        // after a quotation, and 20 after anything else or when the line comes first.
        val topMargin = if (before != null) {
            when (before) {
                is SEFooterViewModel -> 0
                is SEDocumentTitleViewModel,
                is SEHorizontalLineViewModel -> 10
                is SEQuotationViewModel -> 30
                else -> 20
            }
        } else {
            20
        }
        return LayoutSpec(topMargin)
    }

    /**
     * Reports justify as left, matching the gravity set in setAlignment; every other value,
     * including null, is returned unchanged.
     */
    fun getViewAlignment(): String? {
        return if (this.align == SEAlignment.JUSTIFY.value)
            SEAlignment.LEFT.value else this.align
    }

    override fun setAlignment(alignment: String?, init: Boolean) {
        super.setAlignment(alignment, init)

        // Justify becomes left gravity, as in getViewAlignment; any other value, including null,
        // goes straight to the converter.
        if (SEAlignment.JUSTIFY.value == alignment) {
            gravity.set(SEAlignment.convertToGravity(SEAlignment.LEFT.value))
        } else {
            gravity.set(SEAlignment.convertToGravity(alignment))
        }
    }

}
