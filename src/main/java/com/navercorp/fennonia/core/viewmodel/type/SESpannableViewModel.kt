package com.navercorp.fennonia.core.viewmodel.type

import com.navercorp.fennonia.core.span.SpanValue

/**
 * To which spans text view model can hold
 */
interface SESpannableViewModel {
    /**
     * This holds span classes, not instances, so spans are permitted by type.
     */
    val permittedSpans: Set<Class<out SpanValue<*>>>
}
