/*
 * Converts density-independent pixels to pixels with the system display metrics; the cast
 * truncates, so 3 at density 1.5 gives 4.
 */
package util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayUtils {
    public static int toPixels(int dpi) {
        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpi,
            Resources.getSystem().getDisplayMetrics());
    }

}
