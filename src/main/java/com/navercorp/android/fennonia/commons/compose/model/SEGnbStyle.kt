/*
 * Describes the look of a top bar: its background, its title, cancel and done text styles, and its
 * divider color. Empty holds the light values, a white background with a black title and denim
 * buttons, and Default is a dark variant derived from Empty with copy.
 */
package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import com.navercorp.android.fennonia.commons.InternalSeApi

/**
 * Screens that don't provide a style get the light Empty values, not Default.
 */
@InternalSeApi
val LocalGnbStyle = staticCompositionLocalOf { GnbStyle.Empty }


@Immutable
public data class GnbStyle(
    val backgroundColor: Color = ColorPalette.white,
    val titleTextStyle: TextStyle = TextStyle(
        color = ColorPalette.black,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    ),
    val cancelTextStyle: TextStyle = TextStyle(
        color = ColorPalette.denim,
        fontSize = 17.sp,
        textAlign = TextAlign.Center,
    ),
    val doneTextStyle: TextStyle = TextStyle(
        color = ColorPalette.denim,
        fontSize = 17.sp,
        textAlign = TextAlign.Center,
    ),
    val dividerColor: Color = ColorPalette.black.copy(alpha = 0.15f),
) : SEModel {
    public companion object {
        public val Empty: GnbStyle = GnbStyle()
        /**
         * Deriving from Empty carries over the unlisted text attributes, 17sp and centered. The
         * divider goes from 15% to 50% black, and the done style starts from the cancel style.
         */
        public val Default: GnbStyle = Empty.copy(
            backgroundColor = ColorPalette.charcoal,
            titleTextStyle = Empty.titleTextStyle.copy(
                color = ColorPalette.white,
            ),
            cancelTextStyle = Empty.cancelTextStyle.copy(
                color = ColorPalette.cloud,
            ),
            doneTextStyle = Empty.cancelTextStyle.copy(
                color = ColorPalette.cloud,
            ),
            dividerColor = ColorPalette.black.copy(alpha = 0.5f),
        )
    }
}
