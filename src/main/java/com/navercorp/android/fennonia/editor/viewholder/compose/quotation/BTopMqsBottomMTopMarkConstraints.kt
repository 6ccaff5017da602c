/*
 * Places the top mark above the value element, between the parent's top and the value's top. Its
 * horizontal position comes from the "align" entry of the optional topMarkMeta. Null metadata
 * gives 0dp margins and a horizontally centered mark.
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

internal class BTopMqsBottomMTopMarkConstraints(
    private val topMarkMeta: MetaAttrs?,
    private val value: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(it.parent.top, margin = (topMarkMeta?.let { getMarginTop(it) } ?: 0).dp)
        // Linking the bottom to the value's top stacks the mark directly above the value. The
        // bottom margin of the metadata sets the gap between them.
        it.bottom.linkTo(value.top, margin = (topMarkMeta?.let { getMarginBottom(it) } ?: 0).dp)

        // "lead" gives bias 0 toward the start edge, "tail" gives 1 toward the end edge, and
        // anything else is centered. For example, a 40dp mark in a 200dp parent with no margins
        // starts at 0, 160 or 80dp from the start.
        val bias = when (topMarkMeta?.get("align")) {
            "lead" -> 0f
            "tail" -> 1f
            else -> 0.5f
        }
        // These links use start and end, unlike the absolute edges of the other elements. In a
        // right-to-left layout, the "left" margin therefore lands on the right-hand start side.
        it.linkTo(
            start = it.parent.start,
            end = it.parent.end,
            startMargin = (topMarkMeta?.let { getMarginLeft(it) } ?: 0).dp,
            endMargin = (topMarkMeta?.let { getMarginRight(it) } ?: 0).dp,
            bias = bias,
        )

        // Wrap content keeps the mark at its own size so that the horizontal bias has room to act.
        it.width = Dimension.wrapContent
        it.height = Dimension.wrapContent
    }
}
