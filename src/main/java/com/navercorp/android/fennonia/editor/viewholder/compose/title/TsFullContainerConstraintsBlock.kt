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
 * Margins come only from containerMeta, and all four edges link to ref.x().
 */
private class TsFullContainerConstraintsBlock(
    private val containerMeta: MetaAttrs,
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
        ref.s().a(
            ref.x().g(),
            DpValue.of(getMarginBottom(containerMeta)),
        )
        ref.l0(Dimension.a())
        // This is the only line that differs from TsFullTitleConstraintsBlock's dimensions: X
        // takes Dimension.d() rather than Dimension.a().
        ref.X(Dimension.d())
    }
}
