/*
 * Image helpers with two jobs: captureView renders a View into a bitmap whose longer side is at
 * most MAX_SIZE, and getImageSize reads an image's pixel size from a content Uri without decoding
 * its pixels. getImageSize swaps the two sides when getExifRotation reports a quarter turn. The
 * functions share no state, and getImageSize opens the Uri twice because each read uses up its
 * stream.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

public final class ImageUtilsKt {
    /**
     * Cap in pixels for the longer side of a captured bitmap.
     */
    public static final int MAX_SIZE = 1080;

    @NonNull
    public static final Bitmap captureView(@NonNull View view) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int width = viewWidth;
        int height = viewHeight;
        // Shrink so that the longer side is at most 1080 pixels, keeping the aspect ratio
        if (width > MAX_SIZE || height > MAX_SIZE) {
            // For a 2160x1080 view the ratio is 2.0, which gives 1080x540 and a draw scale of 0.5.
            // For a very thin view such as 3000x1, 1080/3000 truncates to 0, and coerceAtLeast
            // raises it to 1.
            float aspectRatio = (float)width / (float)height;
            if (width > height) {
                width = MAX_SIZE;
                height = RangesKt.coerceAtLeast((int)((float)MAX_SIZE / aspectRatio), 1);
            } else {
                height = MAX_SIZE;
                width = RangesKt.coerceAtLeast((int)((float)MAX_SIZE * aspectRatio), 1);
            }
        }

        // The view must be laid out with a non-zero size, because Bitmap.createBitmap rejects a
        // width or height of zero.
        Bitmap destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        // A single factor taken from the widths scales both axes, which fits because the aspect
        // ratio was kept; the short side can differ slightly from the exact scaled size because of
        // the truncation above.
        float scale = (float)width / (float)view.getWidth();
        canvas.scale(scale, scale);
        view.draw(canvas);
        return destBitmap;
    }

    @NonNull
    public static final Point getImageSize(@NonNull Context context, @NonNull Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so options receives outWidth and outHeight but no pixel memory
        // is allocated.
        options.inJustDecodeBounds = true;

        InputStream input;
        try {
            input = context.getContentResolver().openInputStream(uri);
            if (input != null) {
                Throwable failure = null;

                try {
                    BitmapFactory.decodeStream(input, null, options);
                } catch (Throwable e) {
                    failure = e;
                    throw e;
                } finally {
                    // Closes the stream; if a failure is already pending, any error from closing
                    // is attached to it instead of replacing it.
                    CloseableKt.closeFinally(input, failure);
                }
            }
        } catch (Exception e) {
            // Bounds stay unset when the image cannot be read
        }

        boolean rotated = false;
        try {
            // A fresh stream is needed because the decode above used up the first one.
            input = context.getContentResolver().openInputStream(uri);
            if (input != null) {
                Throwable failure = null;

                try {
                    int rotation = getExifRotation(input);
                    rotated = rotation == 90 || rotation == 270;
                } catch (Throwable e) {
                    failure = e;
                    throw e;
                } finally {
                    CloseableKt.closeFinally(input, failure);
                }
            }
        } catch (Exception e) {
            // Without readable EXIF data the size is reported as decoded
        }

        // A quarter turn swaps width and height
        if (rotated) {
            // For example, a 4000x3000 photo with EXIF orientation 6 is reported as 3000x4000.
            return new Point(options.outHeight, options.outWidth);
        }

        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * Maps the EXIF Orientation tag to degrees. A missing tag reads as 1, and every value other
     * than 3, 6 and 8, mirrored ones included, gives 0. The stream is read but not closed, so the
     * caller owns it, and read errors come out as IOException.
     */
    public static final int getExifRotation(InputStream input) throws IOException {
        int orientation = (new ExifInterface(input)).getAttributeInt("Orientation", 1);
        int rotation;
        switch(orientation) {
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
