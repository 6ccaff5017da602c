/*
 * Reads typed style values from the JSON root of a MetaAttrs for layout code. Integer getters look
 * up one named key and pass it through toIntOrDefault$default, so a missing key or a value that
 * getAsInt cannot read gives 0. String getters return null for an absent key or a JSON null.
 * isBold and isItalic read through MetaAttrs.get instead and accept only a strict boolean string.
 */
package com.navercorp.fennonia.core.stylizer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

/**
 * Reads style attributes from the JSON root of {@link MetaAttrs}.
 */
public final class StyleAttributes {

    /**
     * One shared instance built on a new empty JsonObject; getEmpty returns this same object on
     * every call.
     */
    @NonNull
    public static final LayoutBaseMetaAttrs EMPTY = new LayoutBaseMetaAttrs(new JsonObject(), "");

    /**
     * Any Throwable from getAsInt, for example on a JSON object, a JSON null or the string "abc",
     * falls back to defaultValue, while a numeric string such as "12" parses to 12.
     */
    public static final int toIntOrDefault(@Nullable JsonElement e, int defaultValue) {
        try {
            return e != null ? e.getAsInt() : defaultValue;
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    /**
     * Bit 0 of mask replaces defaultValue with 0; every getter here passes mask 1, so the 0 they
     * also pass is overridden and the default stays 0.
     */
    public static int toIntOrDefault$default(JsonElement e, int defaultValue, int mask, Object other) {
        if ((mask & 1) != 0) {
            defaultValue = 0;
        }

        return toIntOrDefault(e, defaultValue);
    }

    @Nullable
    static public String getStringValue(@Nullable JsonElement e) {
        // Returns null both for a missing element and for an explicit JSON null, otherwise the
        // element's string form, so the number 14 becomes "14".
        return e == null ? null : (e.isJsonNull() ? null : e.getAsString());
    }

    @Nullable
    static public String getFontSizeCode(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("fontSizeCode");
        return e != null ? getStringValue(e) : null;
    }

    /**
     * Example: {"width": 320} gives 320, {"width": "wide"} gives 0, and no width key gives 0.
     */
    static public int getWidth(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("width");
        return toIntOrDefault$default(e, 0, 1, null);
    }

    @Nullable
    static public String getBackgroundColor(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("backgroundColor");
        return e != null ? getStringValue(e) : null;
    }

    static public int getPaddingTop(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("paddingTop");
        return toIntOrDefault$default(e, 0, 1, null);
    }

    @Nullable
    static public String getFontColor(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("fontColor");
        return e != null ? getStringValue(e) : null;
    }

    static public int getMarginLeft(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("marginLeft");
        return toIntOrDefault$default(e, 0, 1, null);
    }

    static public final int getMarginBottom(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("marginBottom");
        return toIntOrDefault$default(e, 0, 1, null);
    }

    static public int getMarginRight(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("marginRight");
        return toIntOrDefault$default(e, 0, 1, null);
    }

    @Nullable
    static public String getFontFamily(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("fontFamily");
        return e != null ? getStringValue(e) : null;
    }

    static public int getHeight(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("height");
        return toIntOrDefault$default(e, 0, 1, null);
    }

    static public boolean isItalic(@NonNull MetaAttrs attrs) {
        // toBooleanStrictOrNull accepts only the exact strings "true" and "false", so "TRUE", "1",
        // "yes" or a missing key all give false.
        String s = attrs.get("italic");
        Boolean v;
        return (s == null || (v = StringsKt.toBooleanStrictOrNull(s)) == null) ? false : v.booleanValue();
    }

    static public int getPaddingBottom(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("paddingBottom");
        return toIntOrDefault$default(e, 0, 1, null);
    }

    static public int getMarginTop(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("marginTop");
        return toIntOrDefault$default(e, 0, 1, null);
    }

    /**
     * Same strict parsing as isItalic, applied to the bold key.
     */
    static public  boolean isBold(@NonNull MetaAttrs attrs) {
        String s = attrs.get("bold");
        Boolean v;
        return (s == null || (v = StringsKt.toBooleanStrictOrNull(s)) == null) ? false : v.booleanValue();
    }

    static public int getPaddingLeft(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("paddingLeft");
        return toIntOrDefault$default(e, 0, 1, null);
    }

    static public int getPaddingRight(@NonNull MetaAttrs attrs) {
        JsonElement e = attrs.getRoot().get("paddingRight");
        return toIntOrDefault$default(e, 0, 1, null);
    }

    @NonNull
    static public final LayoutBaseMetaAttrs getEmpty() {
        return EMPTY;
    }

}
