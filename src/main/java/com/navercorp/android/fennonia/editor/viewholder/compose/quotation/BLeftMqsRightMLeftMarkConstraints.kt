/*
 * Positions the left mark between the parent's left edge and the value element's left edge. Its
 * vertical position inside the parent comes from the "align" entry of the optional leftMarkMeta.
 * With null metadata, every margin is 0dp and the mark is vertically centered.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginTop

internal class BLeftMqsRightMLeftMarkConstraints(
    private val leftMarkMeta: MetaAttrs?,
    private val value: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.absoluteLeft.linkTo(it.parent.absoluteLeft, (leftMarkMeta?.let { getMarginLeft(it) } ?: 0).dp)
        // Linking the right edge to the value's left edge keeps the mark on the value's left side.
        // The right margin of the metadata sets the gap between them.
        it.absoluteRight.linkTo(value.absoluteLeft, (leftMarkMeta?.let { getMarginRight(it) } ?: 0).dp)

        // "lead" pins the mark to the top, "tail" pins it to the bottom, and any other value, a
        // missing key or null metadata centers it. For example, with a 100dp parent, a 20dp mark
        // and no margins, the mark's top lands at 0, 80 or 40dp.
        val bias = when (leftMarkMeta?.get("align")) {
            "lead" -> 0f
            "tail" -> 1f
            else -> 0.5f
        }
        it.linkTo(
            top = it.parent.top,
            bottom = it.parent.bottom,
            topMargin = (leftMarkMeta?.let { getMarginTop(it) } ?: 0).dp,
            bottomMargin = (leftMarkMeta?.let { getMarginBottom(it) } ?: 0).dp,
            bias = bias,
        )

        // Wrap content makes the bias above meaningful; a stretched mark would have no free space
        // left to distribute.
        it.width = Dimension.wrapContent
        it.height = Dimension.wrapContent
    }
}
