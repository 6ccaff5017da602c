/*
 * Holds placeholder text styling as an immutable value. placeholderStyle copies Default and
 * changes only the color to silver, keeping the 16.sp size, centered alignment and 26.sp line
 * height.
 */
package app.evmerex

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette

@Immutable
data class EvmeRexPlaceholderStyle(
    val textStyle: TextStyle = TextStyle(
        color = ColorPalette.sand,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        lineHeight = 26.sp
    )
) {
    companion object {
        val Default = EvmeRexPlaceholderStyle()
        val placeholderStyle = Default.copy(
            textStyle = Default.textStyle.copy(
                color = ColorPalette.silver
            )
        )
    }
}
