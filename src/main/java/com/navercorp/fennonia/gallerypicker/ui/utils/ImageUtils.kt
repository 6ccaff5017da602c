/*
 * Reports an image's displayed width and height from a content Uri. It first decodes only the
 * bounds, then reads the EXIF orientation from a second stream and swaps the sides for quarter
 * turns.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

object ImageUtils {

    fun getImageSizeFromUri(context: Context, uri: Uri): Point {
        val opts = BitmapFactory.Options()
        // Only the bounds are decoded, so outWidth and outHeight are filled without building a
        // bitmap.
        opts.inJustDecodeBounds = true
        try {
            context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, opts)
            }
        } catch (e: Exception) {
        }

        // Rotate if needed
        var rotate = false
        try {
            // A fresh stream is opened because the first one was consumed and closed by the bounds
            // decode.
            context.contentResolver.openInputStream(uri)?.use {
                when (getExifRotation(it)) {
                    90, 270 -> rotate = true
                    else -> {}
                }
            }
        } catch (e: Exception) {
        }

        // Errors are silently ignored. For example, a 4000x3000 image with orientation 90 returns
        // Point(3000, 4000).
        return if (rotate) Point(opts.outHeight, opts.outWidth) else Point(opts.outWidth, opts.outHeight)
    }

    private fun getExifRotation(input: InputStream): Int {
        val exif = ExifInterface(input)
        // Flips and any other orientations map to 0, so they never swap the sides.
        return when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            else -> 0
        }
    }

}
