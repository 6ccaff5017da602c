/*
 * Immutable value holding a bottom button's background, border and text colours and text style,
 * with two presets: an all-defaults white one and a filled one built from it.
 */
package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.theme.ColorPalette
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

@Immutable
public data class BottomButtonStyle(
    val backgroundColor: Color = ColorPalette.white,
    val borderColor: Color = ColorPalette.black.copy(alpha = 0.04f),
    val textStyle: TextStyle = TextStyle(
        fontSize = 15.sp,
        letterSpacing = (-0.01).em
    ),
    val color: Color = ColorPalette.denim,
) {
    public companion object {
        public val Empty: BottomButtonStyle = BottomButtonStyle()
        /**
         * Empty must stay declared above Default, because companion properties initialise in order
         * and Default reads Empty. Copying keeps Empty's translucent black border and 15sp text
         * style, and swaps only the background to ocean and the text colour to cloud.
         */
        public val Default: BottomButtonStyle = Empty.copy(
            backgroundColor = ColorPalette.ocean,
            color = ColorPalette.cloud,
        )
    }
}
