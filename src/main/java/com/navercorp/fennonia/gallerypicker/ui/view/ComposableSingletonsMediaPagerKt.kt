/*
 * Keeps one shared BoxScope content lambda with an empty body, which emits no UI.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMediaPagerKt {
    val emptyMediaPagerContent: @Composable BoxScope.() -> Unit = { }
}
