/*
 * Places the source element below the value element, horizontally between the inner edges of the
 * left and right marks. The gaps come from sourceMeta. The gap above it is applied only while
 * quotationState.sourceEditVisible is true.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginTop

internal class BLeftMqsRightMSourceConstraints(
    private val value: ConstrainedLayoutReference,
    private val quotationState: SEQuotationState,
    private val sourceMeta: MetaAttrs,
    private val leftMark: ConstrainedLayoutReference,
    private val rightMark: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // When the source edit is hidden, the top margin collapses to 0dp, so the source adds no
        // spacing under the value.
        it.top.linkTo(value.bottom, margin = if (quotationState.sourceEditVisible) (getMarginTop(sourceMeta)).dp else 0.dp)
        it.absoluteLeft.linkTo(leftMark.absoluteRight, margin = (getMarginLeft(sourceMeta)).dp)
        it.absoluteRight.linkTo(rightMark.absoluteLeft, margin = (getMarginRight(sourceMeta)).dp)

        // The width spans from the left mark's right edge to the right mark's left edge, minus
        // margins. For example, edges at 40 and 320 with 8dp margins give 320 − 40 − 16 = 264dp.
        it.width = Dimension.fillToConstraints
        it.height = Dimension.wrapContent
    }
}
