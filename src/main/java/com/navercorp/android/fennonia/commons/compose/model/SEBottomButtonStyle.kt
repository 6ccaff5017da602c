package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.theme.ColorPalette
import units.TextUnits

@Immutable
public data class SEBottomButtonStyle(
    val backgroundColor: Color = ColorPalette.instance.white,
    val borderColor: Color = ColorPalette.instance.black.copy(alpha = 0.04f),
    val textStyle: TextStyle = TextStyle(
        fontSize = TextUnits.sp(15),
        letterSpacing = TextUnits.em(-0.01)
    ),
    val color: Color = ColorPalette.instance.denim,
) {
    public companion object {
        public val Empty: SEBottomButtonStyle = SEBottomButtonStyle()
        /**
         * Declared after Empty because it copies Empty; companion properties initialize in order,
         * so moving it above would read Empty before it is set.
         */
        public val Default: SEBottomButtonStyle = Empty.copy(
            backgroundColor = ColorPalette.instance.ocean,
            color = ColorPalette.instance.cloud,
        )
    }
}
