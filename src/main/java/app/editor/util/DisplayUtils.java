/*
 * Static helpers for dp and pixel conversion, the angle between two points, colour alpha and
 * screen size, all read from the system display metrics.
 */
package app.editor.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;

public class DisplayUtils {
    public static int dpToPx(float dp) {
        // The scale is densityDpi / 160, so 10 dp at 480 dpi is 30 px, rounded to the nearest
        // pixel.
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    public static double angleDegrees(float sx, float sy, float ex, float ey) {
        return Math.toDegrees(angleRadians(sx, sy, ex, ey));
    }

    public static double angleRadians(float sx, float sy, float ex, float ey) {
        // atan2 takes the y difference first, giving a result from -π to π, which angleDegrees
        // converts to degrees.
        return Math.atan2((double) (ey - sy), (double) (ex - sx));
    }

    public static int colorWithAlpha(int color, int alpha) {
        // alpha is a percentage: 50 becomes 255 * 50 / 100 = 127 after integer division. The
        // colour's own alpha is discarded.
        int alphaValue = 255 * alpha / 100;
        return Color.argb(alphaValue, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static Point getScreenSize() {
        return new Point(Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    public static float pxToDp(float px) {
        // This is the inverse of dpToPx but without rounding, so 30 px at 480 dpi is 10.0 dp.
        return px / (Resources.getSystem().getDisplayMetrics().densityDpi / 160f);
    }
}
