/*
 * Maps a file's EXIF orientation tag to a rotation in degrees.
 */
package app.image;

import androidx.annotation.NonNull;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public final class ExifUtilsKt {
    public static final int getExifRotation(@NonNull String path) throws IOException {
        ExifInterface exifReader = new ExifInterface(path);
        // A missing tag reads as 1. Only 3, 6 and 8 give 180, 90 and 270; every other value gives
        // 0.
        int orientation = exifReader.getAttributeInt("Orientation", 1);
        int rotation;
        switch (orientation) {
            case 3:
                rotation = 180;
                break;
            case 6:
                rotation = 90;
                break;
            case 8:
                rotation = 270;
                break;
            default:
                rotation = 0;
        }

        return rotation;

    }
}
