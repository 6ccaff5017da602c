package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.o_2

/**
 * Mask 1: the 0f is ignored and its parameter keeps the default.
 */
internal object TextModifierLambda1 : Function1<o_2, o_2> {
    override fun invoke(modifier: o_2): o_2 {
        return SizeKt.h(modifier, 0f, 1, null)
    }
}
