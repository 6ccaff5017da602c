/*
 * Appends fillMaxWidth to the given Modifier chain. As a stateless singleton, it can be passed
 * wherever a Modifier transform is expected.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.quotation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/**
 * The whole width, at the default fraction.
 */
internal object TextModifierLambda1 : Function1<Modifier, Modifier> {
    override fun invoke(modifier: Modifier): Modifier {
        return modifier.fillMaxWidth()
    }
}
