/*
 * Base for text components whose content is held as observable spannable text with an observable
 * font size, and whose top margin depends on the view model placed before it. Subclasses supply
 * both observable fields, and the allowed span types start from a shared default set.
 */
package com.navercorp.fennonia.core.viewmodel

import android.text.Spannable
import androidx.databinding.ObservableField
import callbacks.ViewModelCallbacks
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.utils.getSpanClassesExcept
import app.document.component.TextComponent

abstract class SpannableViewModel2(
    key: EditorKey, component: TextComponent,
) : SEBaseViewModel<TextComponent>(key, component), ViewModelCallbacks {

    abstract val fontSize: ObservableField<Float>

    abstract val spannableText: ObservableField<Spannable?>

    /**
     * Each instance gets its own mutable copy, so changing the span types of one view model leaves
     * DEFAULT_SPANS and other instances untouched.
     */
    override val spanTypes: MutableSet<Class<out SpanValue<*>>> =
        DEFAULT_SPANS.toMutableSet()

    override fun getMarginRules(prev: SEBaseViewModel<*>?, next: SEBaseViewModel<*>?): LayoutSpec {
        // Branches are checked in order: a previous SpannableViewModel gives 0, a closed
        // ExpandableViewModel gives 11, and no previous view model gives 16.
        val margin =
            when (prev) {
                null -> 16
                is DefaultComponentViewModel, is SpannableViewModel, is SpannableViewModel2 -> 0
                is SEBackgroundViewModel -> 10
                is DualSpannableViewModel -> 30
                // 접기 영역은 열림 여부에 따라 Margin이 다름
                is ExpandableViewModel -> if (prev.component.open) 5 else 11
                else -> 10
            }
        return LayoutSpec(margin)
    }

    companion object {
        /**
         * Computed once for the class and shared by every instance as the source of its copy.
         */
        val DEFAULT_SPANS = getSpanClassesExcept()
    }
}
