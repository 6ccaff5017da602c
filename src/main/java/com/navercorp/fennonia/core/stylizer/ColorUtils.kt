package com.navercorp.fennonia.core.stylizer

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.Color as ComposeColor

object ColorUtils {

    /**
     * Parses a "#RGB", "#ARGB" or full color string; returns defaultColor
     * if the string doesn't start with '#' or can't be parsed.
     */
    @Stable
    @ColorInt
    @JvmStatic
    fun parseColorOrDefault(s: String?, @ColorInt defaultColor: Int = ComposeColor.Unspecified.toArgb()): Int {
        // Only strings starting with '#' are parsed. Null, empty or other strings return
        // defaultColor without calling Color.parseColor.
        if (s?.firstOrNull() != '#') return defaultColor
        val p = when (s.length) {
            // #RGB -> #RRGGBB: "#F0A" becomes "#FF00AA".
            4 -> "#" + s[1] + s[1] + s[2] + s[2] + s[3] + s[3]
            // #ARGB -> #AARRGGBB: "#8F0A" becomes "#88FF00AA", with alpha first.
            5 -> "#" + s[1] + s[1] + s[2] + s[2] + s[3] + s[3] + s[4] + s[4]
            // Other lengths go to Color.parseColor unchanged.
            else -> s
        }
        // An unknown form throws and is mapped to defaultColor.
        return runCatching { Color.parseColor(p) }.getOrDefault(defaultColor)
    }

    @Stable
    @JvmStatic
    fun parseColorLongOrDefault(s: String?, defaultColor: ComposeColor = ComposeColor.Unspecified): ComposeColor {
        // Null or blank input returns defaultColor as given, skipping the round trip through the
        // int parser.
        if (s.isNullOrBlank()) return defaultColor
        return ComposeColor(parseColorOrDefault(s, defaultColor.toArgb()))
    }
}
