package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.ColorPalette
import units.TextUnits

/**
 * Empty is a white bar with black title and denim actions; Default switches to a charcoal bar with
 * light text.
 */
@Immutable
public data class SEGnbStyle(
    val backgroundColor: Color = ColorPalette.instance.white,
    val titleTextStyle: TextStyle = TextStyle(
        color = ColorPalette.instance.black,
        fontSize = TextUnits.sp(17),
        fontWeight = FontWeight.b.o(),
        textAlign = TextAlign.b.a(),
    ),
    val cancelTextStyle: TextStyle = TextStyle(
        color = ColorPalette.instance.denim,
        fontSize = TextUnits.sp(17),
        textAlign = TextAlign.b.a(),
    ),
    val doneTextStyle: TextStyle = TextStyle(
        color = ColorPalette.instance.denim,
        fontSize = TextUnits.sp(17),
        textAlign = TextAlign.b.a(),
    ),
    val dividerColor: Color = ColorPalette.instance.black.copy(alpha = 0.15f),
) : StyleModel {
    public companion object {
        public val Empty: SEGnbStyle = SEGnbStyle()
        /**
         * Default overrides only colors, so sizes and alignment come from Empty, which must stay
         * declared first because companion properties initialize in order.
         */
        public val Default: SEGnbStyle = Empty.copy(
            backgroundColor = ColorPalette.instance.charcoal,
            titleTextStyle = Empty.titleTextStyle.copy(
                color = ColorPalette.instance.white,
            ),
            cancelTextStyle = Empty.cancelTextStyle.copy(
                color = ColorPalette.instance.cloud,
            ),
            doneTextStyle = Empty.cancelTextStyle.copy(
                color = ColorPalette.instance.cloud,
            ),
            dividerColor = ColorPalette.instance.black.copy(alpha = 0.5f),
        )
    }
}
