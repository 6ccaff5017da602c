package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.o_2

/**
 * Mask 3: null and false are ignored; both parameters keep defaults.
 */
internal object TextModifierLambda2 : Function1<o_2, o_2> {
    override fun invoke(modifier: o_2): o_2 {
        return SizeKt.F(modifier, null, false, 3, null)
    }
}
