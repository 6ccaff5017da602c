package bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapTransformer {

    /**
     * Rotates clockwise by degrees into a new bitmap as large as the rotated bounds; 0 (or a whole
     * turn) gives the bitmap itself.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
