/*
 * Supplies the constraint block for the title element, placing it against the parent and a
 * container reference. On each invoke it picks one margin set from the current title state. The
 * layout therefore follows whether a background image source is present at that moment. Width
 * fills its horizontal constraints, and height keeps the ConstrainScope default.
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

private class BtsTitleConstraintsBlock(
    private val titleState: SEDocumentTitleState,
    private val placeholderMeta: MetaAttrs,
    private val backgroundMeta: MetaAttrs,
    private val container: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        // A null image src selects placeholderMeta and any non-null src selects backgroundMeta.
        // All four margins below come from this one choice and are never mixed.
        val imageAttrs = if (titleState.backgroundImage.src == null) placeholderMeta else backgroundMeta
        ref.top.linkTo(
            ref.parent.top,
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
        // Only this edge links to container; the other three link to the parent.
        ref.bottom.linkTo(
            container.top,
            getMarginBottom(imageAttrs).dp,
        )
        // Width equals the parent width minus the chosen left and right margins.
        ref.width = Dimension.fillToConstraints
    }
}
