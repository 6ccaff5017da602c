/*
 * Decodes images from a Uri into downsampled Bitmaps and reads their EXIF rotation.
 * decodeScaledBitmap reads the image twice: a bounds-only pass gives the size, computeFitScale
 * turns that size into a ratio against the target box, and a second, full decode applies the ratio
 * as a sample size. readExifRotation maps the EXIF orientation tag to degrees. Streams come from
 * PrismFileManager, and IOExceptions caught here are printed rather than rethrown.
 */
package app.gl2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.exifinterface.media.ExifInterface;

import com.navercorp.vtech.filemanager.PrismFileManager;

import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapDecoder {

    //
    // Decoder
    //

    public static Bitmap decodeBounds(Uri uri, int maxWidth, int maxHeight) {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;

        return decodeScaledBitmap(uri, maxWidth, maxHeight, boundsOptions);
    }

    // The given options are not used; the bounds options are reused for the real decode.
    public static Bitmap decodeScaledBitmap(Uri uri, int maxWidth, int maxHeight, BitmapFactory.Options o) {
        // First pass: with inJustDecodeBounds set, BitmapFactory only fills outWidth and outHeight
        // and allocates no pixels. It consumes this stream, which is why the Uri is opened a
        // second time below.
        InputStream bounds = PrismFileManager.openInputStream(uri);
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bounds, null, boundsOptions);

        // If the header cannot be read, BitmapFactory leaves these at -1, the scale comes out
        // negative and no sampling is requested.
        final int width = boundsOptions.outWidth;
        final int height = boundsOptions.outHeight;
        try {
            bounds.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final double scale = computeFitScale(width, height, maxWidth, maxHeight);
        final InputStream real = PrismFileManager.openInputStream(uri);
        // Only images larger than the box are subsampled, and ceil rounds the ratio up to a whole
        // sample size: 4000x3000 into 1920x1080 gives max(2.08, 2.78) = 2.78, so inSampleSize
        // becomes 3, while 800x600 scores under 1 and is decoded at full size.
        if (scale > 1.0) {
            boundsOptions.inSampleSize = (int) Math.ceil(scale);
        }

        // The bounds options object is reused for the real decode, so inJustDecodeBounds must be
        // cleared here or this pass would again return no pixels. inPremultiplied false keeps the
        // colour channels unmultiplied by alpha.
        boundsOptions.inJustDecodeBounds = false;
        boundsOptions.inPremultiplied = false;

        Bitmap decoded = BitmapFactory.decodeStream(real, null, boundsOptions);
        try {
            real.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return decoded;
    }

    /**
     * Orientation 6 maps to 90, 3 to 180 and 8 to 270 degrees. A missing tag (-1), the normal
     * value and any mirrored orientation all fall through to 0, as does any IOException.
     */
    public static int readExifRotation(Uri uri) {
        // Asset Uris are read through a stream; other Uris are read through a file descriptor
        // opened read-only, which ExifInterface reads directly.
        if (PrismFileManager.isAsset(uri)) {
            try (InputStream inputStream = PrismFileManager.openInputStream(uri)) {
                ExifInterface exifReader = new ExifInterface(inputStream);
                int orientation = exifReader.getAttributeInt("Orientation", -1);
                switch (orientation) {
                    case 6:
                        return 90;
                    case 3:
                        return 180;
                    case 8:
                        return 270;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try (ParcelFileDescriptor parcelFileDescriptor = PrismFileManager.openParcelFileDescriptor(uri, "r")) {
                ExifInterface exifReader = new ExifInterface(parcelFileDescriptor.getFileDescriptor());
                int orientation = exifReader.getAttributeInt("Orientation", -1);
                switch (orientation) {
                    case 6:
                        return 90;
                    case 3:
                        return 180;
                    case 8:
                        return 270;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Returns how many times the source exceeds the box along its tighter axis, where a result
     * above 1 means it does not fit; (3000, 1000, 1000, 1000) gives 3.0. A zero box side yields
     * infinity or NaN instead of an exception, because the arithmetic is in doubles.
     */
    static public double computeFitScale(double w1, double h1, double w2, double h2) {
        return Math.max(w1 / w2, h1 / h2);
    }
}
