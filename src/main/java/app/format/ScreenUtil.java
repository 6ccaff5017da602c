/*
 * Reads the display size and converts between pixels and density-independent units. It uses the
 * system Resources, so no Context is needed, and INSTANCE is the shared instance.
 */
package app.format;

import androidx.annotation.NonNull;

import android.content.res.Resources;

public final class ScreenUtil {
    @NonNull
    public static final ScreenUtil INSTANCE = new ScreenUtil();

    public final int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public final int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public final float pxToDp(float px) {
        return px / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f);
    }

    public final int dpToPx(float dp) {
        // Multiplies by densityDpi/160 and rounds, e.g. 16 dp at 480 dpi gives 16 × 3 = 48 px.
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }
}
