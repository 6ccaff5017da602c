/*
 * Supplies a constraint block that stretches the title element over its whole parent, minus
 * margins. The margin set is chosen from the title state on every invoke. A newly set or cleared
 * background image source therefore changes the insets the next time the block runs.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.title

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginTop
import androidx.compose.ui.unit.dp

/**
 * Uses the same margin choice as the other title blocks, but all four edges link to the parent and
 * both dimensions are set.
 */
private class TsFullTitleConstraintsBlock(
    private val titleState: SEDocumentTitleState,
    private val placeholderMeta: MetaAttrs,
    private val backgroundMeta: MetaAttrs,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        // A null src picks placeholderMeta and any other src picks backgroundMeta; all four
        // margins come from that single set.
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
        ref.bottom.linkTo(
            ref.parent.bottom,
            getMarginBottom(imageAttrs).dp,
        )
        ref.width = Dimension.fillToConstraints
        // Height fills between the parent's top and bottom minus the margins; for example, a 200dp
        // parent with 8 and 8 margins gives 184dp.
        ref.height = Dimension.fillToConstraints
    }
}
