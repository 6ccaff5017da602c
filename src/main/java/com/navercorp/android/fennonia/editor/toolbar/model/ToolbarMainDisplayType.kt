package com.navercorp.android.fennonia.editor.toolbar.model

import androidx.compose.runtime.Immutable
import display.DisplayMode

/**
 * Unset sizes inherit the next smaller one, so ToolbarMainDisplayType(x) sets all three to x.
 */
@Immutable
data class ToolbarMainDisplayType(
    val compact: DisplayMode,
    val medium: DisplayMode = compact,
    val extended: DisplayMode = medium
)
