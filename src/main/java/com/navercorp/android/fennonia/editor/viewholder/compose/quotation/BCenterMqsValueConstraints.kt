/*
 * Lays out the value element from the parent's top down to the source element's top, stretched
 * across the parent between side margins. Every margin comes from valueMeta. It pairs with the
 * source constraints, which link the source's top back to this element's bottom.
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

internal class BCenterMqsValueConstraints(
    private val valueMeta: MetaAttrs,
    private val source: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top, margin = (getMarginTop(valueMeta)).dp)
        // The bottom margin here adds to the source's own top margin. For example, 6 here plus a
        // visible source top margin of 12 gives up to 18dp between the two elements.
        it.bottom.linkTo(source.top, margin = (getMarginBottom(valueMeta)).dp)
        it.absoluteLeft.linkTo(it.parent.absoluteLeft, margin = (getMarginLeft(valueMeta)).dp)
        it.absoluteRight.linkTo(it.parent.absoluteRight, margin = (getMarginRight(valueMeta)).dp)

        // The width is the parent width minus valueMeta's left and right margins. The height
        // follows the text rather than the vertical links.
        it.width = Dimension.fillToConstraints
        it.height = Dimension.wrapContent
    }
}
