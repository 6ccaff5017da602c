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
 * Margins always come from containerMeta, whatever the image state, unlike the title blocks.
 */
private class BtsBackgroundConstraintsBlock(
    private val background: e_2,
    private val containerMeta: MetaAttrs,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        // The top edge links to background; the other three edges link to ref.x().
        ref.H().a(
            background.g(),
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
        ref.s().a(
            ref.x().g(),
            DpValue.of(getMarginBottom(containerMeta)),
        )
        ref.l0(Dimension.a())
    }
}
