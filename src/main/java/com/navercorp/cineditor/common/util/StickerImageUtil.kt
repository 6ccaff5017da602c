package com.navercorp.cineditor.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.navercorp.apollo.uisupport.util.Quadruple
import com.navercorp.cineditor.model.sticker.StickerClip
import java.io.IOException

/**
 * Helpers for sign (sticker) images of the video editor.
 *
 * A sticker's place on the preview surface is kept as fractions of the surface: x is the left
 * edge over the width, y the bottom edge measured up from the surface's bottom over the height.
 * Its scale is the shown size over the decoded image's size.
 */
object StickerImageUtil {

    /**
     * EXIF orientations 5 to 8 (transpose, rotate 90, transverse, rotate 270) turn the picture
     * sideways, so its shown width and height are the decoded height and width.
     */
    fun isRotatedOrientation(orientation: Int): Boolean = orientation in 5..8

    /**
     * Draws a drawable resource at its intrinsic size; null when the resource has no size.
     */
    fun drawableToBitmap(context: Context, @DrawableRes resId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Decodes the sticker's file, halving the size until it fits maxWidth x maxHeight, and turns it
     * upright by its EXIF orientation. Throws IOException when the file cannot be decoded.
     */
    fun decodeSampledBitmap(sticker: StickerClip, maxWidth: Int, maxHeight: Int): Bitmap {
        val path = sticker.filePath
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)

        val orientation = try {
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            ExifInterface.ORIENTATION_NORMAL
        }
        val rotated = isRotatedOrientation(orientation)
        val shownWidth = if (rotated) bounds.outHeight else bounds.outWidth
        val shownHeight = if (rotated) bounds.outWidth else bounds.outHeight

        var sampleSize = 1
        while (maxWidth > 0 && maxHeight > 0 &&
            (shownWidth / sampleSize > maxWidth || shownHeight / sampleSize > maxHeight)
        ) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: throw IOException("cannot decode $path")

        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            else -> return bitmap
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * The sticker's place in the layout's pixels: left, top, width, height.
     */
    fun computeStickerBounds(sticker: StickerClip, layout: View): Quadruple<Float, Float, Float, Float> {
        val left = sticker.x * layout.width
        val top = (1 - sticker.y) * layout.height - sticker.height
        return Quadruple(left, top, sticker.width.toFloat(), sticker.height.toFloat())
    }

    /**
     * The reverse of [computeStickerBounds] for the sign view inside parent: x, y, scaleX, scaleY of
     * the sticker. The scale is -1 when the view shows no image.
     */
    fun computeViewBounds(view: View, parent: View): Quadruple<Float, Float, Float, Float> {
        val x = view.x / parent.width
        val y = 1 - (view.y + view.height) / parent.height
        val drawable = (view as? ImageView)?.drawable
        val scaleX = if (drawable != null && drawable.intrinsicWidth > 0) view.width.toFloat() / drawable.intrinsicWidth else -1f
        val scaleY = if (drawable != null && drawable.intrinsicHeight > 0) view.height.toFloat() / drawable.intrinsicHeight else -1f
        return Quadruple(x, y, scaleX, scaleY)
    }
}
