/*
 * Describes the look of one list item as immutable values: background, border, shape, elevation, a
 * nested thumbnail style and a title text style. The selected variant is built from Default by
 * copy, so it keeps Default's shape, elevation and title font size and weight, and changes only
 * the fields it lists.
 */
package app.evmerex

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette

@Immutable
data class EvmeRexItemStyle(
    val backgroundColor: Color = ColorPalette.white,
    val border: BorderStroke = BorderStroke(
        width = 0.5.dp,
        color = ColorPalette.black.copy(alpha = 0.1f)
    ),
    val shape: Shape = RectangleShape,
    val elevation: Dp = 1.dp,
    val thumbnailStyle: ThumbnailStyle = ThumbnailStyle.defaultStyle,
    val titleTextStyle: TextStyle = TextStyle(
        color = ColorPalette.denim,
        fontSize = 13.sp,
        fontWeight = FontWeight.ExtraBold
    )
) {

    companion object {
        /**
         * Default must be declared before selectedStyle because companion properties initialize in
         * textual order, and selectedStyle reads Default.
         */
        val Default = EvmeRexItemStyle()
        /**
         * Only the border brush is replaced, so the border width stays at the 0.5.dp of Default.
         */
        val selectedStyle = Default.copy(
            backgroundColor = ColorPalette.white.copy(alpha = 0.06f),
            border = Default.border.copy(brush = SolidColor(ColorPalette.white.copy(alpha = 0.07f))),
            thumbnailStyle = ThumbnailStyle.placeholderStyle,
            titleTextStyle = Default.titleTextStyle.copy(
                color = ColorPalette.ivory
            )
        )
    }

    @Immutable
    data class ThumbnailStyle(
        val backgroundColor: Color = ColorPalette.paleTeal,
        val placeholderTextStyle: TextStyle = TextStyle(
            color = ColorPalette.sand,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )
    ) {
        companion object {
            val defaultStyle = ThumbnailStyle()
            /**
             * Differs from defaultStyle only in background color, so the placeholder text style is
             * shared.
             */
            val placeholderStyle = defaultStyle.copy(
                backgroundColor = ColorPalette.silver
            )
        }
    }
}
