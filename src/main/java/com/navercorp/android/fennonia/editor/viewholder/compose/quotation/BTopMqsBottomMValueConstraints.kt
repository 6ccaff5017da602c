/*
 * Lays out the value element from the bottom of the top mark down to the top of the source
 * element. It is stretched across the parent between side margins, and every margin comes from
 * valueMeta.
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

internal class BTopMqsBottomMValueConstraints(
    private val topMark: ConstrainedLayoutReference,
    private val valueMeta: MetaAttrs,
    private val source: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // Starting at the top mark's bottom, rather than the parent's top, keeps the value clear
        // of the mark. A top margin of 4 places it 4dp below the mark.
        it.top.linkTo(topMark.bottom, margin = (getMarginTop(valueMeta)).dp)
        // The bottom margin adds to the source's conditional top margin in the gap between value
        // and source.
        it.bottom.linkTo(source.top, margin = (getMarginBottom(valueMeta)).dp)
        it.absoluteLeft.linkTo(it.parent.absoluteLeft, margin = (getMarginLeft(valueMeta)).dp)
        it.absoluteRight.linkTo(it.parent.absoluteRight, margin = (getMarginRight(valueMeta)).dp)

        // The width is the parent width minus valueMeta's left and right margins. The height grows
        // with the content.
        it.width = Dimension.fillToConstraints
        it.height = Dimension.wrapContent
    }
}
