/*
 * Converts between dp and px using the system display density, which is the dpi divided by the 160
 * baseline. At 480 dpi the factor is 3, so dpToPx(16) gives 48 and pxToDp(48) gives 16.
 */
package com.navercorp.cineditor.picker.permission;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return Math.round((Resources.getSystem().getDisplayMetrics().densityDpi) / (float) DisplayMetrics.DENSITY_DEFAULT * dp);
    }

    public static float pxToDp(float px) {
        return (px) / (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static DisplayMetrics getDisplayMetrics4() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
