/*
 * Modifier transform that appends fillMaxWidth to the given chain, widening the element to its
 * maximum allowed width.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.title

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

private object TitleTextFillWidth : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier) = modifier.fillMaxWidth()
}
