/*
 * Supplies the constraint block for an element laid out below the background reference, as a
 * reusable (ConstrainScope) -> Unit instance. Each edge margin is read from containerMeta through
 * the StyleAttributes getters and converted with .dp every time the block runs. Width is set to
 * fill its constraints. Height is not set here, so the ConstrainScope default applies.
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

private class BtsBackgroundConstraintsBlock(
    private val background: ConstrainedLayoutReference,
    private val containerMeta: MetaAttrs,
) : (ConstrainScope) -> Unit {
    override fun invoke(ref: ConstrainScope) {
        // The top edge links to background; the other three edges link to the parent.
        ref.top.linkTo(
            background.bottom,
            getMarginTop(containerMeta).dp,
        )
        // absoluteLeft and absoluteRight ignore layout direction, so the left margin stays on the
        // left even in right-to-left layouts.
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
        // Width spans the anchors minus the margins; for example, a 360dp parent with 16 and 16
        // margins gives 328dp.
        ref.width = Dimension.fillToConstraints
    }
}
