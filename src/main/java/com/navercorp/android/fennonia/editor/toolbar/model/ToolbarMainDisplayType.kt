package com.navercorp.android.fennonia.editor.toolbar.model

import androidx.compose.runtime.g0_2
import display.DisplayMode

/**
 * Unset sizes inherit the next smaller one, so ToolbarMainDisplayType(x) sets all three to x.
 */
@g0_2
data class ToolbarMainDisplayType(
    val compact: DisplayMode,
    val medium: DisplayMode = compact,
    val extended: DisplayMode = medium
)
