/*
 * Holds the snapshot a quotation block renders from: its layout meta, the text data for its two
 * edit fields, and whether the source field is shown.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.editor.view.compose.SEComposeEditTextData
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

/**
 * Every field has a default, so an empty state can be made with no arguments.
 */
@Immutable
data class SEQuotationState(
    val layoutMeta: LayoutBaseMetaAttrs = StyleAttributes.EMPTY,
    val valueEditTextData: SEComposeEditTextData = SEComposeEditTextData(),
    val sourceEditTextData: SEComposeEditTextData = SEComposeEditTextData(),
    val sourceEditVisible : Boolean = true
)
