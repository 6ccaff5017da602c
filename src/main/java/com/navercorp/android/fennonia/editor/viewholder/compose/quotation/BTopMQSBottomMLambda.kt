/*
 * Constrains a layout element to sit below the source reference and stretch down to the parent's
 * bottom. Its margins come from the bottom mark's meta attributes, and the mark's alignment places
 * it horizontally. It implements the function type a ConstraintLayout constrain block expects, so
 * it can be passed in directly.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

internal class BTopMQSBottomMLambda(
    private val source: ConstrainedLayoutReference,
    private val bottomMarkMeta: MetaAttrs?
): Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        // When bottomMarkMeta is null, every margin falls back to 0 dp. Otherwise each stored
        // margin is converted to Float and then to dp.
        constraints.top.linkTo(source.bottom, (bottomMarkMeta?.let { StyleAttributes.getMarginTop(it).toFloat() } ?: 0f).dp)
        constraints.bottom.linkTo(constraints.parent.bottom, (bottomMarkMeta?.let { StyleAttributes.getMarginBottom(it).toFloat() } ?: 0f).dp)

        // The mark's "align" sets the horizontal bias
        constraints.linkTo(
            start = constraints.parent.start, end = constraints.parent.end,
            startMargin = (bottomMarkMeta?.let { StyleAttributes.getMarginLeft(it).toFloat() } ?: 0f).dp,
            endMargin = (bottomMarkMeta?.let { StyleAttributes.getMarginRight(it).toFloat() } ?: 0f).dp,
            bias = when (bottomMarkMeta?.get("align")) {
                "lead" -> 0f
                "tail" -> 1f
                else -> 0.5f
            },
        )
        // With wrap content in both axes, the bias has room to place the element inside its start
        // and end span. For example, "tail" (bias 1) pushes it against the end margin.
        constraints.height = Dimension.wrapContent
        constraints.width = Dimension.wrapContent
    }
}
