package editor.commons

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import com.navercorp.android.fennonia.editor.R

/**
 * The search bar's look (SearchBarLayout): the query's text style, the hint colour and the clear
 * and search icons (the pressed search icon while the search button is held).
 */
@Immutable
data class SearchBarStyle(
    val textStyle: TextStyle = TextStyle(color = ColorPalette.navyBlue, fontSize = 15.sp),
    val hintColor: Color = ColorPalette.sand,
    @param:DrawableRes val clearIcon: Int = R.drawable.se_translator_icon_clear,
    @param:DrawableRes val searchIcon: Int = R.drawable.se_search_bar_icon_search,
    @param:DrawableRes val pressedSearchIcon: Int = R.drawable.se_search_bar_icon_search_pressed,
) {
    companion object {
        val DEFAULT = SearchBarStyle()

        /** Only the colours change in dark mode. */
        val DARK = DEFAULT.copy(
            textStyle = DEFAULT.textStyle.copy(color = ColorPalette.ivory),
            hintColor = ColorPalette.silver,
        )
    }
}
