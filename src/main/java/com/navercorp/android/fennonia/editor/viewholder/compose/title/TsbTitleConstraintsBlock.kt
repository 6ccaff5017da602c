package com.navercorp.android.fennonia.editor.viewholder.compose.title

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.e_2
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginTop
import units.DpValue

/**
 * Uses the same margin rule as BtsTitleConstraintsBlock: placeholderMeta with no background image,
 * backgroundMeta otherwise.
 */
private class TsbTitleConstraintsBlock(
    private val titleState: DocumentTitleState,
    private val placeholderMeta: MetaAttrs,
    private val backgroundMeta: MetaAttrs,
    private val container: e_2,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        val imageAttrs = if (titleState.backgroundImageData.image == null) placeholderMeta else backgroundMeta
        // The top edge links to container and the bottom edge to ref.x(). BtsTitleConstraintsBlock
        // links container at the bottom instead.
        ref.H().a(
            container.g(),
            DpValue.of(getMarginTop(imageAttrs)),
        )
        ref.o().a(
            ref.x().a(),
            DpValue.of(getMarginLeft(imageAttrs)),
        )
        ref.p().a(
            ref.x().c(),
            DpValue.of(getMarginRight(imageAttrs)),
        )
        ref.s().a(
            ref.x().g(),
            DpValue.of(getMarginBottom(imageAttrs)),
        )
        ref.l0(Dimension.a())
    }
}
