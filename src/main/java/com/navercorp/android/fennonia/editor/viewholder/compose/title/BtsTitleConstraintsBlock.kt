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
 * Lays out the title with margins from placeholderMeta while titleState has no background image,
 * and from backgroundMeta once it has one.
 */
private class BtsTitleConstraintsBlock(
    private val titleState: DocumentTitleState,
    private val placeholderMeta: MetaAttrs,
    private val backgroundMeta: MetaAttrs,
    private val container: e_2,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        // The choice is made on every invoke, so a change of image switches all four margins
        // together.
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
        // Only this edge links to container; the other three link to ref.x().
        ref.s().a(
            container.n(),
            DpValue.of(getMarginBottom(imageAttrs)),
        )
        ref.l0(Dimension.a())
    }
}
