/*
 * Produces accessibility labels for the editor's color buttons. getColorDescription fills the
 * selected or unselected button template with the spoken name that getColorNameRes picks for the
 * color.
 */
package com.navercorp.android.fennonia.editor.utils;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.graphics.Color;

import com.navercorp.android.fennonia.commons.R;

import androidx.annotation.StringRes;

public final class ColorAccessibilityKt {
    @NotNull
    public static final String getColorDescription(@NotNull Context context, int color, boolean selected) {
        // Example: Color.WHITE with selected true formats the selected template with the white
        // name string.
        return context.getString(selected ? R.string.se_accessbility_color_button_selected : R.string.se_accessbility_color_button, context.getString(getColorNameRes(color)));
    }

    @StringRes
    public static final int getColorNameRes(int color) {
        // Matches by exact ARGB equality, alpha included, so only fully opaque palette values hit
        // a named entry; 0 and any unlisted color, such as black at half alpha, fall back to the
        // none name.
        return color == 0 ? R.string.se_accessbility_color_none : color == Color.BLACK ? R.string.se_accessbility_color_black : color == Color.WHITE ? R.string.se_accessbility_color_white : color == Color.parseColor("#fff12f22") ? R.string.se_accessbility_color_red : color == Color.parseColor("#ffff9c23") ? R.string.se_accessbility_color_orange : color == Color.parseColor("#fff4d400") ? R.string.se_accessbility_color_yellow : color == Color.parseColor("#ff7bb423") ? R.string.se_accessbility_color_yellowgreen : color == Color.parseColor("#ff00a350") ? R.string.se_accessbility_color_green : color == Color.parseColor("#ff009991") ? R.string.se_accessbility_color_bluegreen : color == Color.parseColor("#ff00afef") ? R.string.se_accessbility_color_sky : color == Color.parseColor("#ff0076c8") ? R.string.se_accessbility_color_blue : color == Color.parseColor("#ff93338f") ? R.string.se_accessbility_color_purple : color == Color.parseColor("#fff02c8c") ? R.string.se_accessbility_color_pink : R.string.se_accessbility_color_none;
    }
}
