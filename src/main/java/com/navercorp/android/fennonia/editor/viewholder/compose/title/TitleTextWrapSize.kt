package com.navercorp.android.fennonia.editor.viewholder.compose.title

import androidx.compose.foundation.layout.F
import androidx.compose.ui.o_2

/**
 * Counterpart of TitleTextFillWidth; only the call added to the modifier differs.
 */
private object TitleTextWrapSize : (o_2) -> o_2 {
    override fun invoke(modifier: o_2) = modifier.F()
}
