/*
 * Maps span classes to their values. Presence and "applied" differ: a Boolean false value counts
 * as present but not applied.
 */
package com.navercorp.fennonia.core.utils

import com.navercorp.fennonia.core.span.SpanValue

class SpanInfo : HashMap<Class<out SpanValue<*>>, Any?>() {
    fun getSpanValue(spanType: Class<out SpanValue<*>>): Any? {
        return get(spanType)
    }

    fun hasSpan(spanType: Class<out SpanValue<*>>): Boolean {
        // True for any non-null value, including Boolean false.
        return get(spanType) != null
    }

    fun isSpanApplied(spanType: Class<out SpanValue<*>>): Boolean {
        val spanValue = get(spanType) ?: return false
        // Non-Boolean values count as applied; a Boolean counts only when true, so false returns
        // false.
        return if (spanValue is Boolean) spanValue else true
    }
}
