/*
 * Holds a border's width and color as one stable, comparable Compose value.
 */
package com.navercorp.android.fennonia.editor.view.compose

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Stable
data class CustomBorder(val width: Dp, val color: Color)
