/*
 * Holds the background color and title and description text styles for a bottom banner. The
 * companion derives a second preset from the constructor defaults, so changing a constructor
 * default also changes defaultStyle wherever that preset does not override it.
 */
package com.navercorp.android.fennonia.commons.compose.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette

@Immutable
data class BottomBannerStyle(
    val backgroundColor: Color = ColorPalette.white,
    val titleTextStyle: TextStyle = TextStyle(
        color = ColorPalette.steel,
        fontSize = 13.sp,
        lineHeight = 20.sp,
    ),
    val descriptionTextStyle: TextStyle = TextStyle(
        color = ColorPalette.mist,
        fontSize = 12.sp,
    ),
) {
    companion object {

        val emptyStyle = BottomBannerStyle()

        /**
         * Keeps the font sizes and the 20sp title line height of emptyStyle, and swaps only the
         * three colors.
         */
        val defaultStyle = emptyStyle.copy(
            backgroundColor = ColorPalette.slate,
            titleTextStyle = emptyStyle.titleTextStyle.copy(
                color = ColorPalette.mist,
            ),
            descriptionTextStyle = emptyStyle.descriptionTextStyle.copy(
                color = ColorPalette.silver,
            ),
        )
    }

    /**
     * Replaces the generated data-class string with a fixed prefix and lists the three fields in
     * declaration order.
     */
    override fun toString(): String {
        return "SEBottomBannerStyle(" +
                "backgroundColor=$backgroundColor, " +
                "titleTextStyle=$titleTextStyle, " +
                "descriptionTextStyle=$descriptionTextStyle)"
    }

}
