package com.navercorp.android.fennonia.editor.viewholder.compose.title

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginTop
import units.DpValue

/**
 * Uses the same margin choice as the other title blocks, but all four edges link to ref.x() and
 * both dimensions are set.
 */
private class TsFullTitleConstraintsBlock(
    private val titleState: DocumentTitleState,
    private val placeholderMeta: MetaAttrs,
    private val backgroundMeta: MetaAttrs,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        val imageAttrs = if (titleState.backgroundImageData.image == null) placeholderMeta else backgroundMeta
        ref.H().a(
            ref.x().n(),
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
        // l0 and X both take Dimension.a() here, while TsFullContainerConstraintsBlock gives X
        // Dimension.d().
        ref.X(Dimension.a())
    }
}
