package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Modifier

/**
 * Wraps the content at the default alignment, bounded.
 */
internal object TextModifierLambda2 : Function1<Modifier, Modifier> {
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.wrapContentSize()
    }
}
