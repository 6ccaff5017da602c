/*
 * Keeps one shared BoxScope content lambda whose body is empty, so it draws nothing.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMediaItemKt {
    val emptyMediaItemContent: @Composable BoxScope.() -> Unit = { }
}
