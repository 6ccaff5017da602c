/*
 * Contract for paragraph list spans that indent text and carry a level, a mutable index, a type
 * and a width; they attach with the paragraph span flag.
 */
package com.navercorp.fennonia.core.span.list

import android.text.Spanned
import android.text.style.LeadingMarginSpan
import android.text.style.UpdateLayout

interface ListSpan : LeadingMarginSpan, UpdateLayout {
    val level: Int
    var index: Int
    @ListType
    val type: String
    var viewWidth: Int

    fun copy(): ListSpan

    companion object {
        const val SPAN_FLAG: Int = Spanned.SPAN_PARAGRAPH
    }
}
