/*
 * Places the source element under the value element and stretches it across the parent between the
 * left and right margins from sourceMeta. The top gap is used only while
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

internal class BTopMqsBottomMSourceConstraints(
    private val value: ConstrainedLayoutReference,
    private val quotationState: SEQuotationState,
    private val sourceMeta: MetaAttrs,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // The source's top follows the value's bottom. A top margin of 10 yields a 10dp gap when
        // visible and none when hidden.
        it.top.linkTo(value.bottom, margin = if (quotationState.sourceEditVisible) (getMarginTop(sourceMeta)).dp else 0.dp)
        it.absoluteLeft.linkTo(it.parent.absoluteLeft, margin = (getMarginLeft(sourceMeta)).dp)
        it.absoluteRight.linkTo(it.parent.absoluteRight, margin = (getMarginRight(sourceMeta)).dp)

        // The width equals the parent width minus both side margins. For example, 400 − 20 − 20
        // gives 360dp.
        it.width = Dimension.fillToConstraints
        it.height = Dimension.wrapContent
    }
}
