/*
 * Supplies the constraint block for the title element, placed beneath a container reference and
 * anchored to the parent on the other sides. The margin set is chosen on each invoke, based on
 * whether the title state's background image source is null. Width fills its horizontal
 * constraints, and height keeps the ConstrainScope default.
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

private class TsbTitleConstraintsBlock(
    private val titleState: SEDocumentTitleState,
    private val placeholderMeta: MetaAttrs,
    private val backgroundMeta: MetaAttrs,
    private val container: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        // placeholderMeta applies when there is no image src and backgroundMeta applies otherwise.
        // The same set drives all four margins.
        val imageAttrs = if (titleState.backgroundImage.src == null) placeholderMeta else backgroundMeta
        // The top edge links to container and the bottom edge to the parent. BtsTitleConstraintsBlock
        // links container at the bottom instead.
        ref.top.linkTo(
            container.bottom,
            getMarginTop(imageAttrs).dp,
        )
        ref.absoluteLeft.linkTo(
            ref.parent.absoluteLeft,
            getMarginLeft(imageAttrs).dp,
        )
        ref.absoluteRight.linkTo(
            ref.parent.absoluteRight,
            getMarginRight(imageAttrs).dp,
        )
        ref.bottom.linkTo(
            ref.parent.bottom,
            getMarginBottom(imageAttrs).dp,
        )
        // Absolute left and right are used, so the margins do not swap sides under a right-to-left
        // layout.
        ref.width = Dimension.fillToConstraints
    }
}
