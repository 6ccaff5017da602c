package com.navercorp.android.fennonia.editor.view.compose

import androidx.compose.runtime.F1_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Pairs a border width in Dp with its color.
 */
@F1_2
data class CustomBorder(val width: Dp, val color: Color)
