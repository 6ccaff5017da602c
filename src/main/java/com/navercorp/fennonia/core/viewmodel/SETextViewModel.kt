/*
 * Wraps a text component: it exposes the text as an observable spannable, asks subclasses for an
 * observable line spacing, and declares which span types this text may hold. Consecutive text or
 * section titles get no gap between them.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.TextComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.utils.getSpanClassesExcept
import com.navercorp.fennonia.core.viewmodel.type.SESpannableViewModel

abstract class SETextViewModel(
    editorKey: EditorKey,
    model: TextComponent,
) : SEBaseViewModel<TextComponent>(editorKey, model), SESpannableViewModel {

    open var value: ObservableField<Spannable> = ObservableField(model.value)
    abstract val lineSpacing: ObservableField<Float>

    /**
     * Each instance gets its own mutable copy of the shared default set, so the shared set itself
     * is not the object this property returns.
     */
    override val permittedSpans: Set<Class<out SpanValue<*>>> = DEFAULT_PERMITTED_SPANS.toMutableSet()

    override fun getMarginRules(
        before: SEBaseViewModel<*>?,
        after: SEBaseViewModel<*>?,
    ): LayoutSpec {
        // With no predecessor the gap is 16. A footer, text or section title before gives 0, a
        // quotation gives 30, and anything unlisted gives 10.
        val beforeMargin = when(before) {
            null -> 16
            // Margin at the bottom of document
            is SEFooterViewModel -> 0
            is SETextViewModel -> 0
            is SESectionTitleViewModel -> 0
            is SEDocumentTitleViewModel -> 10
            is SEQuotationViewModel -> 30
            // Margins between any other component
            else -> 10
        }

        return LayoutSpec(
            beforeMargin,
            0,
            0,
            0
        )
    }

    companion object {
        /**
         * This is computed once for the class by calling getSpanClassesExcept with no arguments.
         */
        private val DEFAULT_PERMITTED_SPANS: Set<Class<out SpanValue<*>>> = getSpanClassesExcept()
    }
}
