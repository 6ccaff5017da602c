package com.navercorp.fennonia.core.stylizer;

import androidx.annotation.Nullable;

import android.graphics.Color;

import androidx.compose.runtime.Stable;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.J0_2;

import androidx.annotation.ColorInt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class ColorUtils {

    /**
     * Parses a "#RGB", "#ARGB" or full color string; returns defaultColor
     * if the string doesn't start with '#' or can't be parsed.
     */
    @Stable
    @ColorInt
    public static final int parseColorOrDefault(@Nullable String s, int defaultColor) {
        Object result;
        try {
            int color;
            Character c;
            // Only strings starting with '#' are parsed. Null, empty or other strings return
            // defaultColor without calling Color.parseColor.
            if (s != null && (c = StringsKt.firstOrNull(s)) != null && c.charValue() == '#') {
                String p = s;
                switch (p.length()) {
                    // #RGB -> #RRGGBB
                    case 4: {
                        // "#F0A" becomes "#FF00AA".
                        p = "#" +
                                p.charAt(1) + "" + p.charAt(1) +
                                p.charAt(2) + "" + p.charAt(2) +
                                p.charAt(3) + "" + p.charAt(3);
                    }
                    break;
                    // #ARGB -> #AARRGGBB
                    case 5: {
                        // "#8F0A" becomes "#88FF00AA", with alpha first.
                        p = "#" +
                                p.charAt(1) + "" + p.charAt(1) +
                                p.charAt(2) + "" + p.charAt(2) +
                                p.charAt(3) + "" + p.charAt(3) +
                                p.charAt(4) + "" + p.charAt(4);
                    }
                    break;
                    // Other lengths go to Color.parseColor unchanged. An unknown form throws and
                    // is mapped to defaultColor below.
                    default: {
                    }
                }
                s = p;
                color = Color.parseColor(s);
            } else {
                color = defaultColor;
            }

            result = Result.constructor_impl(color);
        } catch (Throwable throwable) {
            result = Result.constructor_impl(ResultKt.createFailure(throwable));
        }

        // Any throwable from parsing yields defaultColor instead of propagating.
        result = Result.isFailure_impl(result) ? defaultColor : result;
        return ((Number) result).intValue();
    }

    @Stable
    public static final long parseColorLongOrDefault(@Nullable String s, long defaultColor) {
        long result;
        // Null or blank input returns the long defaultColor as given, skipping the round trip
        // through the int parser.
        if (s == null) {
            result = defaultColor;
        } else if (StringsKt.isBlank(s)) {
            result = defaultColor;
        } else {
            int c = parseColorOrDefault(s, ColorKt.t(defaultColor));
            result = ColorKt.b(c);
        }

        return result;
    }

    public static int parseColorOrDefault$default(String s, int defaultColor, int mask, Object other) {
        // Bit 0 of mask set means the caller omitted defaultColor, so the fallback below replaces
        // it.
        if ((mask & 1) != 0) {
            defaultColor = ColorKt.t(J0_2.b.u());
        }

        return parseColorOrDefault(s, defaultColor);
    }

    public static long parseColorLongOrDefault$default(String s, long defaultColor, int mask, Object other) {
        if ((mask & 1) != 0) {
            defaultColor = J0_2.b.u();
        }

        return parseColorLongOrDefault(s, defaultColor);
    }

}
