/*
 * Crop size and rotation pair, plus five type constants and a shared empty value. The no-argument
 * constructor leaves the size null and the rotation 0.
 */
package media.sizing;

import android.util.Size;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.annotation.TargetApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@TargetApi(21)
public final class CropSpec {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    /**
     * One shared instance; its fields are public and non-final, so a write to it is seen
     * everywhere EMPTY is used.
     */
    @NonNull public static final CropSpec EMPTY = new CropSpec();

    /**
     * Null unless set by the two-argument constructor or by a direct write.
     */
    @Nullable public Size size;
    public int rotation;

    public CropSpec() {
        this.size = null;
        this.rotation = 0;
    }

    @Nullable
    public Size getSize() {
        return this.size;
    }

    public int getRotation() {
        return this.rotation;
    }

    public CropSpec(@NonNull Size size, int rotation) {
        this.size = size;
        this.rotation = rotation;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    public @interface CropSourceOnly {
    }
}
