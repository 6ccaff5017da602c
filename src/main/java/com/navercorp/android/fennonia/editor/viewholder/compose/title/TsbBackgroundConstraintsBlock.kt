/*
 * Supplies the constraint block for an element laid out above the background reference. All
 * margins come from containerMeta and are read and converted with .dp on each invoke. Its
 * constructor takes containerMeta before the reference, which is the reverse of
 * BtsBackgroundConstraintsBlock's constructor order. Height keeps the ConstrainScope default.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.title

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginTop
import androidx.compose.ui.unit.dp

private class TsbBackgroundConstraintsBlock(
    private val containerMeta: MetaAttrs,
    private val background: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * The top margin is measured from the parent's top, so the element starts that far down from
     * the parent.
     */
    override fun invoke(ref: ConstrainScope) {
        ref.top.linkTo(
            ref.parent.top,
            getMarginTop(containerMeta).dp,
        )
        ref.absoluteLeft.linkTo(
            ref.parent.absoluteLeft,
            getMarginLeft(containerMeta).dp,
        )
        ref.absoluteRight.linkTo(
            ref.parent.absoluteRight,
            getMarginRight(containerMeta).dp,
        )
        // The bottom edge links to background; the other three edges link to the parent.
        ref.bottom.linkTo(
            background.top,
            getMarginBottom(containerMeta).dp,
        )
        // Width fills the space between the parent's absolute left and right edges, minus the two
        // containerMeta margins.
        ref.width = Dimension.fillToConstraints
    }
}
