/*
 * Supplies a constraint block that insets an element from every side of its parent, as a reusable
 * (ConstrainScope) -> Unit instance. Margins are read again and converted with .dp each time the
 * block runs. Width stretches to the insets, while height follows the content.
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
 * Margins come only from containerMeta, and all four edges link to the parent.
 */
private class TsFullContainerConstraintsBlock(
    private val containerMeta: MetaAttrs,
) : (ConstrainScope) -> Unit {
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
        ref.bottom.linkTo(
            ref.parent.bottom,
            getMarginBottom(containerMeta).dp,
        )
        // Width fills the parent minus the left and right margins; for example, 360dp with 20 and
        // 20 margins gives 320dp.
        ref.width = Dimension.fillToConstraints
        // Both vertical edges are linked, so wrapContent keeps the content's own height. If the
        // parent is taller than the content plus the margins, the default bias centers the element
        // vertically.
        ref.height = Dimension.wrapContent
    }
}
