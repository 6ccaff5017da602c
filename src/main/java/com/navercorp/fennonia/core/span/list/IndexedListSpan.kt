package com.navercorp.fennonia.core.span.list

import android.text.style.LeadingMarginSpan

/**
 * A leading margin span for list items that carries an index and a type.
 */
interface IndexedListSpan : LeadingMarginSpan {
    var index: Int

    val level: Int

    fun setMargin(value: Int)

    fun getMargin(): Int

    fun copy(): IndexedListSpan

    val type: String

    companion object {
        /**
         * DEFAULT_TYPE is defined as this value, so changing LIST_TYPE changes the default too.
         */
        const val LIST_TYPE = 0x33
        const val DEFAULT_TYPE = LIST_TYPE
    }
}
