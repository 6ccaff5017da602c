/*
 * Mirrors the left-mark layout on the right side: the right mark's left edge follows the value
 * element's right edge, and its right edge is tied to the parent. Vertical placement comes from
 * the "align" entry of the optional rightMarkMeta. Null metadata yields 0dp margins and a centered
 * mark.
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

internal class BLeftMqsRightMRightMarkConstraints(
    private val value: ConstrainedLayoutReference,
    private val rightMarkMeta: MetaAttrs?,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        // The left margin of the metadata sets the gap between the value's right edge and this
        // mark.
        it.absoluteLeft.linkTo(value.absoluteRight, margin = (rightMarkMeta?.let { getMarginLeft(it) } ?: 0).dp)
        it.absoluteRight.linkTo(it.parent.absoluteRight, margin = (rightMarkMeta?.let { getMarginRight(it) } ?: 0).dp)

        // The mapping matches the left mark: "lead" goes to the top, "tail" to the bottom, and
        // anything else is centered. For example, a 30dp mark in a 90dp parent with no margins
        // tops at 0, 60 or 30dp.
        val bias = when (rightMarkMeta?.get("align")) {
            "lead" -> 0f
            "tail" -> 1f
            else -> 0.5f
        }
        it.linkTo(
            top = it.parent.top,
            bottom = it.parent.bottom,
            topMargin = (rightMarkMeta?.let { getMarginTop(it) } ?: 0).dp,
            bottomMargin = (rightMarkMeta?.let { getMarginBottom(it) } ?: 0).dp,
            bias = bias,
        )

        // Keeping the mark at content size leaves the bias free space to use. It also lets the
        // value's fill width adapt to the mark's actual width.
        it.width = Dimension.wrapContent
        it.height = Dimension.wrapContent
    }
}
