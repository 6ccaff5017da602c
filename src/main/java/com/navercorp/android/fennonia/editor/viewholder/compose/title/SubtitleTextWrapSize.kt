/*
 * Appends wrapContentSize to the incoming Modifier, so content measures at its own size and is
 * centered within larger constraints.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.title

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Modifier

private object SubtitleTextWrapSize : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier) = modifier.wrapContentSize()
}
