package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import app.ui.theme.ColorPalette

@Immutable
public data class SEScreenBackground(
    val color: Color = ColorPalette.instance.white
) : StyleModel {
    public companion object {
        public val Default: SEScreenBackground = SEScreenBackground()
        /**
         * Alternate swaps the white background for charcoal, the same color as
         * SEGnbStyle.Default's bar.
         */
        public val Alternate: SEScreenBackground = SEScreenBackground(color = ColorPalette.instance.charcoal)
    }
}
