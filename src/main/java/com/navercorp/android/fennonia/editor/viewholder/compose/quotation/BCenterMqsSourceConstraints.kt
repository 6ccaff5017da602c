/*
 * Places the source element directly below the value element and stretches it across the parent
 * between the left and right margins from sourceMeta. The gap above it depends on
 * quotationState.sourceEditVisible, read each time the constraints run.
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

internal class BCenterMqsSourceConstraints(
    private val value: ConstrainedLayoutReference,
    private val quotationState: SEQuotationState,
    private val sourceMeta: MetaAttrs,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // The top margin applies only while the source edit is visible. With a top margin of 12,
        // the gap is 12dp when visible and 0dp otherwise, so nothing separates value and source
        // when it is off.
        it.top.linkTo(value.bottom, margin = if (quotationState.sourceEditVisible) (getMarginTop(sourceMeta)).dp else 0.dp)
        it.absoluteLeft.linkTo(it.parent.absoluteLeft, margin = (getMarginLeft(sourceMeta)).dp)
        it.absoluteRight.linkTo(it.parent.absoluteRight, margin = (getMarginRight(sourceMeta)).dp)

        // The width is the space between the two linked edges. For example, in a 360dp parent with
        // 16dp side margins, the width is 360 − 16 − 16 = 328dp.
        it.width = Dimension.fillToConstraints
        it.height = Dimension.wrapContent
    }
}
