/*
 * Immutable SEModel carrying a screen's background colour, with two presets that differ only in
 * colour: white Default and charcoal Alternate.
 */
package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.ui.theme.ColorPalette

@Immutable
public data class ScreenBackground(
    val color: Color = ColorPalette.white
) : SEModel {
    public companion object {
        public val Default: ScreenBackground = ScreenBackground()
        public val Alternate: ScreenBackground = ScreenBackground(color = ColorPalette.charcoal)
    }
}
