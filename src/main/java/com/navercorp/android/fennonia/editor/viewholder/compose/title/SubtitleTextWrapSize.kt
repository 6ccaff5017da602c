package com.navercorp.android.fennonia.editor.viewholder.compose.title

import androidx.compose.foundation.layout.F
import androidx.compose.ui.o_2

/**
 * Counterpart of SubtitleTextFillWidth; only the call added to the modifier differs.
 */
private object SubtitleTextWrapSize : (o_2) -> o_2 {
    override fun invoke(modifier: o_2) = modifier.F()
}
