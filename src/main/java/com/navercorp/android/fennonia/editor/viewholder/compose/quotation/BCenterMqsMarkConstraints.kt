/*
 * Centers a mark element inside its parent and keeps it at its own content size. Margins come from
 * the optional style metadata, and any side is 0dp when that metadata is null.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginTop

internal class BCenterMqsMarkConstraints(private val markMeta: MetaAttrs?) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // All four edges are linked to the parent, so the default 0.5 bias centers the mark in the
        // space left after the insets. For example, a left margin of 8 and a right margin of 0
        // shift the horizontal center 4dp to the right of the parent's center.
        it.linkTo(
            start = it.parent.absoluteLeft,
            top = it.parent.top,
            end = it.parent.absoluteRight,
            bottom = it.parent.bottom,
            startMargin = ((markMeta?.let { getMarginLeft(it) } ?: 0).dp),
            topMargin = ((markMeta?.let { getMarginTop(it) } ?: 0).dp),
            endMargin = ((markMeta?.let { getMarginRight(it) } ?: 0).dp),
            bottomMargin = ((markMeta?.let { getMarginBottom(it) } ?: 0).dp),
        )

        // Wrap content keeps the four parent links from stretching the mark; the links only
        // position it.
        it.width = Dimension.wrapContent
        it.height = Dimension.wrapContent
    }
}
