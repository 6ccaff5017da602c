package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import R0.h_2
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.e_2
import androidx.constraintlayout.compose.z_2
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

/**
 * Constrains the mark between source and the parent with margins from bottomMarkMeta; a null
 * bottomMarkMeta makes every margin 0.
 */
internal class BTopMQSBottomMLambda(
    private val source: e_2,
    private val bottomMarkMeta: MetaAttrs?
): Function1<ConstrainScope, Unit> {
    /**
     * For align, "lead" gives bias 0 and "tail" gives 1; any other value, or no meta, gives 0.5.
     */
    override fun invoke(constraints: ConstrainScope) {
        // Mask 4: the gone margin keeps its default
        z_2.a_2.a(constraints.H(), source.g(), h_2.k(bottomMarkMeta?.let { StyleAttributes.getMarginTop(it).toFloat() } ?: 0f), 0f, 4, null)
        z_2.a_2.a(constraints.s(), constraints.x().g(), h_2.k(bottomMarkMeta?.let { StyleAttributes.getMarginBottom(it).toFloat() } ?: 0f), 0f, 4, null)

        // Mask 48: both gone margins keep their defaults; the mark's "align" sets the horizontal bias
        ConstrainScope.R(
            constraints,
            constraints.x().l(), constraints.x().i(),
            h_2.k(bottomMarkMeta?.let { StyleAttributes.getMarginLeft(it).toFloat() } ?: 0f),
            h_2.k(bottomMarkMeta?.let { StyleAttributes.getMarginRight(it).toFloat() } ?: 0f),
            0f, 0f,
            when (bottomMarkMeta?.get("align")) {
                "lead" -> 0f
                "tail" -> 1f
                else -> 0.5f
            },
            48, null)
        constraints.X(Dimension.a.d())
        constraints.l0(Dimension.a.d())
    }
}
