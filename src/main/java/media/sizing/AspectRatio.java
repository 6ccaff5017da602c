/*
 * Immutable width and height pair describing an aspect ratio, plus two scale-mode constants and
 * two shared ratios. The constructor does not check its values.
 */
package media.sizing;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;
import android.annotation.TargetApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@TargetApi(21)
public final class AspectRatio {
    public static final int SCALE_FIT  = 0;
    public static final int SCALE_FILL = 1;
    /**
     * Holds width 0 and height 1 as written; it is the default ratio used by CameraConfig.Builder.
     */
    @NonNull public static final AspectRatio RATIO_PORTRAIT = new AspectRatio(0, 1);
    @NonNull public static final AspectRatio RATIO_SQUARE = new AspectRatio(1, 1);

    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Has source retention, so it is discarded at compile time and cannot be seen by reflection.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    public @interface LibraryScoped { }
}
