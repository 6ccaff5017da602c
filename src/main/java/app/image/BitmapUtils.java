/*
 * Loads image files as bitmaps decoded at a power-of-two sample size chosen against a 500-pixel
 * limit and turned upright by their EXIF orientation, and scales or rotates bitmaps already in
 * memory. decodeRotatedBitmap reads the bounds first, picks the sample size from them, decodes at
 * that size and then rotates. scaleToMaxDimension and rotateBitmap each return a new bitmap made
 * through an android.graphics.Matrix.
 */
package app.image;

import androidx.annotation.NonNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.ranges.RangesKt;

public final class BitmapUtils {
    public static final int MAX_DIMENSION = 500;

    /**
     * Halves both sides once, then doubles the factor while both halves still divide to at least
     * 500. For 2000x1500 the halves are 1000x750; factor 1 passes, factor 2 gives 500 and 375 and
     * fails, so 2 is returned. For 600x400 the halves are 300x200, so the factor stays 1.
     */
    public static final int calculateInSampleSize(BitmapFactory.Options options) {
        Pair pair = TuplesKt.to(options.outHeight, options.outWidth);
        int height = ((Number)pair.component1()).intValue();
        int width = ((Number)pair.component2()).intValue();
        int inSampleSize = 1;
        if (height > MAX_DIMENSION || width > MAX_DIMENSION) {
            height /= 2;

            for(width /= 2; height / inSampleSize >= MAX_DIMENSION && width / inSampleSize >= MAX_DIMENSION; inSampleSize *= 2) {
            }
        }

        return inSampleSize;
    }

    @NonNull
    public static final Bitmap decodeRotatedBitmap(@NonNull String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded != null) {
            Bitmap rotated = rotateBitmap$default(decoded, ExifUtilsKt.getExifRotation(path), false, 2, null);
            if (rotated != null) {
                return rotated;
            }
        }
        throw new IllegalArgumentException();
    }

    @NonNull
    public static final Bitmap scaleToMaxDimension(@NonNull Bitmap bitmap) {
        int targetWidth;
        int targetHeight;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            targetWidth = RangesKt.coerceAtMost(bitmap.getWidth(), MAX_DIMENSION);
            targetHeight = bitmap.getHeight() * targetWidth / bitmap.getWidth();
        } else {
            targetHeight = RangesKt.coerceAtMost(bitmap.getHeight(), MAX_DIMENSION);
            targetWidth = bitmap.getWidth() * targetHeight / bitmap.getHeight();
        }
        float scaleX = (float) targetWidth / bitmap.getWidth();
        float scaleY = (float) targetHeight / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    @NonNull
    public static final Bitmap rotateBitmap(@NonNull Bitmap bitmap, int degrees, boolean flip){
            Matrix matrix = new Matrix();
            matrix.postRotate((float)degrees);
            if (flip) {
                matrix.postScale(-1.0F, 1.0F);
            }

            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }

    // Applies the default value of flip when its mask bit is set.
    public static Bitmap rotateBitmap$default(Bitmap bitmap, int degrees, boolean flip, int mask, Object marker) {
        // Bit 2 forces flip to false; decodeRotatedBitmap passes mask 2, so the bitmaps it returns
        // are never mirrored.
        return rotateBitmap(bitmap, degrees, (mask & 2) != 0 ? false : flip);
    }
}
