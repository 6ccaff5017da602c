package app.evmerex

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette

/**
 * The style of a picker list's header: the total count line above the items.
 */
@Immutable
data class HeaderStyle(
    val titleTextStyle: TextStyle = TextStyle(
        color = ColorPalette.denim,
        fontSize = 13.sp,
        lineHeight = 18.sp,
    ),
) {
    companion object {
        val default = HeaderStyle()

        /** The dark variant: only the text colour changes. */
        val themed = default.copy(
            titleTextStyle = default.titleTextStyle.copy(color = ColorPalette.cloud),
        )
    }
}
