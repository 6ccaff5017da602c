/*
 * Holds three DisplayType values: an omitted medium copies compact and an omitted extended copies
 * medium, so one argument sets all three.
 */
package com.navercorp.android.fennonia.editor.toolbar.model

import androidx.compose.runtime.Immutable
import display.DisplayType

@Immutable
data class ToolbarMainDisplayType(
    val compact: DisplayType,
    val medium: DisplayType = compact,
    val extended: DisplayType = medium
)
