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
 * Margins always come from containerMeta, whatever the image state.
 */
private class TsbBackgroundConstraintsBlock(
    private val containerMeta: MetaAttrs,
    private val background: e_2,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        ref.H().a(
            ref.x().n(),
            DpValue.of(getMarginTop(containerMeta)),
        )
        ref.o().a(
            ref.x().a(),
            DpValue.of(getMarginLeft(containerMeta)),
        )
        ref.p().a(
            ref.x().c(),
            DpValue.of(getMarginRight(containerMeta)),
        )
        // The bottom edge links to background; the other three edges link to ref.x().
        ref.s().a(
            background.n(),
            DpValue.of(getMarginBottom(containerMeta)),
        )
        ref.l0(Dimension.a())
    }
}
