package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Width classes of a window: below 600dp is Compact, below 840dp Medium, wider Expanded.
 */
enum class WindowSizeClass {
    Compact,
    Medium,
    Expanded,
}

/**
 * Recomputed only when widthDp changes; otherwise the remembered class is returned.
 */
@Composable
fun rememberWindowSizeClass(widthDp: Dp): WindowSizeClass = remember(widthDp) {
    when {
        widthDp < 600.dp -> WindowSizeClass.Compact
        widthDp < 840.dp -> WindowSizeClass.Medium
        else -> WindowSizeClass.Expanded
    }
}
