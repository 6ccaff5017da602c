/*
 * Reads the EXIF orientation tag of an image given by a Uri, and turns such a value into an
 * android.graphics.Matrix, with a check for the quarter-turn cases. readOrientation opens a stream
 * or a file descriptor, depending on whether PrismFileManager reports an asset. It closes that
 * source before reading the tag.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.exifinterface.media.ExifInterface;

import com.navercorp.vtech.filemanager.PrismFileManager;

import java.io.IOException;
import java.io.InputStream;

public abstract class ExifOrientation {
    public static int readOrientation(Uri uri) throws IOException {
        ExifInterface exifReader;
        // Assets are read through an InputStream, and other Uris are opened read-only as a
        // ParcelFileDescriptor. The try-with-resources closes the source once the header is
        // parsed.
        if (PrismFileManager.isAsset(uri)) {
            try (InputStream openInputStream = PrismFileManager.openInputStream(uri)) {
                exifReader = new ExifInterface(openInputStream);
            }
        } else {
            try (ParcelFileDescriptor openParcelFileDescriptor = PrismFileManager.openParcelFileDescriptor(uri, "r")) {
                exifReader = new ExifInterface(openParcelFileDescriptor.getFileDescriptor());
            }
        }
        // A missing tag yields 1, the EXIF "normal" value, which createRotationMatrix maps to
        // identity.
        return exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
    }

    public static Matrix createRotationMatrix(int orientation) {
        Matrix matrix = new Matrix();
        // Values 2 to 8 are handled, and 1 or any other value returns identity. In the paired
        // cases the mirror is post-concatenated, so it applies after the turn: for example, 5
        // rotates 90 degrees and then flips x.
        switch (orientation) {
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.setRotate(180.0f);
                break;
            case 4:
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 8:
                matrix.setRotate(-90.0f);
                break;
        }
        return matrix;
    }

    /**
     * Values 5 to 8 contain a 90 degree turn, so the shown width and height are swapped.
     */
    public static boolean isRotatedOrientation(int orientation) {
        return orientation == 5 || orientation == 6 || orientation == 7 || orientation == 8;
    }
}
