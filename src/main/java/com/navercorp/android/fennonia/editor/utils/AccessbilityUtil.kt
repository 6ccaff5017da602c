/*
 * Builds spoken descriptions for color buttons. The color int is first mapped to a string resource
 * naming the color. That name is then inserted into either the selected or the unselected button
 * phrase.
 */
package com.navercorp.android.fennonia.editor.utils

import android.content.Context
import android.graphics.Color

import com.navercorp.android.fennonia.editor.R

import androidx.annotation.StringRes

fun getColorContentDescription(context: Context, color: Int, selected: Boolean): String {
    val format = if (selected) {
        R.string.se_accessbility_color_button_selected
    } else {
        R.string.se_accessbility_color_button
    }

    // The color name is resolved first and passed as the only format argument of the chosen
    // phrase.
    return context.getString(format, context.getString(getColorContentDescriptionStringRes(color)))
}

@StringRes
fun getColorContentDescriptionStringRes(color: Int): Int {
    // Only exact ARGB matches are found. A color that differs in any bit, alpha included, falls to
    // else and reads as "none", just like 0.
    return when (color) {
        0 -> R.string.se_accessbility_color_none
        Color.BLACK -> R.string.se_accessbility_color_black
        Color.WHITE -> R.string.se_accessbility_color_white
        // The branches are checked in order, so each lookup parses these hex strings one by one
        // until one matches.
        Color.parseColor("#fff12f22") -> R.string.se_accessbility_color_red
        Color.parseColor("#ffff9c23") -> R.string.se_accessbility_color_orange
        Color.parseColor("#fff4d400") -> R.string.se_accessbility_color_yellow
        Color.parseColor("#ff7bb423") -> R.string.se_accessbility_color_yellowgreen
        Color.parseColor("#ff00a350") -> R.string.se_accessbility_color_green
        Color.parseColor("#ff009991") -> R.string.se_accessbility_color_bluegreen
        Color.parseColor("#ff00afef") -> R.string.se_accessbility_color_sky
        Color.parseColor("#ff0076c8") -> R.string.se_accessbility_color_blue
        Color.parseColor("#ff93338f") -> R.string.se_accessbility_color_purple
        Color.parseColor("#fff02c8c") -> R.string.se_accessbility_color_pink
        else -> R.string.se_accessbility_color_none
    }
}
