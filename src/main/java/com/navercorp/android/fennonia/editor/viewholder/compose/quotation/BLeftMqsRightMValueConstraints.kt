/*
 * Lays out the value element vertically from the parent's top to the source's top. Horizontally it
 * sits between the inner edges of the left and right marks. All margins come from valueMeta. The
 * marks' own constraints link back to this element's edges, so the three widths depend on each
 * other.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginTop

internal class BLeftMqsRightMValueConstraints(
    private val valueMeta: MetaAttrs,
    private val source: ConstrainedLayoutReference,
    private val leftMark: ConstrainedLayoutReference,
    private val rightMark: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top, margin = (getMarginTop(valueMeta)).dp)
        // The bottom margin combines with the source's conditional top margin to form the total
        // gap between value and source.
        it.bottom.linkTo(source.top, margin = (getMarginBottom(valueMeta)).dp)
        it.absoluteLeft.linkTo(leftMark.absoluteRight, margin = (getMarginLeft(valueMeta)).dp)
        it.absoluteRight.linkTo(rightMark.absoluteLeft, margin = (getMarginRight(valueMeta)).dp)

        // The width is whatever remains between the two marks after margins. A wider mark directly
        // narrows the value.
        it.width = Dimension.fillToConstraints
        it.height = Dimension.wrapContent
    }
}
