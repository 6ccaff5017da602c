package com.navercorp.android.fennonia.commons.ui;

import androidx.annotation.NonNull;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Px;

import kotlin.jvm.JvmStatic;
import kotlin.math.MathKt;

@StabilityInferred(parameters = 1)
public final class DimensionUtils {
    /**
     * Uses system resources, so values follow the device display and ignore per-context
     * configuration.
     */
    @NonNull
    public static final DisplayMetrics getDisplayMetrics3() {
        return Resources.getSystem().getDisplayMetrics();
    }

    @Px
    public final int applyDimension(Number value, int unit) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, returned as 26.
        return MathKt.roundToInt(TypedValue.applyDimension(unit, value.floatValue(), getDisplayMetrics3()));
    }

    @Px
    public final int dpToPx(@NonNull Number dp) {
        return applyDimension(dp, TypedValue.COMPLEX_UNIT_DIP);
    }

    @Px
    public final int spToPx(@NonNull Number sp) {
        return applyDimension(sp, TypedValue.COMPLEX_UNIT_SP);
    }

    public final float pxToDp(@NonNull Number px) {
        float densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        float density = densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        // Density is densityDpi / 160, so at 420 dpi, 42 px gives 42 / 2.625 = 16 dp.
        return px.floatValue() / density;
    }

    @JvmStatic
    public static void noOp() {
        // no-op
    }

    @NonNull
    public static final DimensionUtils instance = new DimensionUtils();

    public static final int STABILITY_FLAG = 0;
}
