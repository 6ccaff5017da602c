/*
 * Glide bitmap transformation that scales an image to the output width and centres it vertically
 * on a background color. transform builds the matrix, takes a bitmap from the pool and hands both
 * to applyMatrix to draw. The background color is part of equality, the hash and the disk cache
 * key, so images transformed with different colors are cached apart.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.navercorp.android.fennonia.commons.logging.SELog
import java.security.MessageDigest

class SEFitWidthTransformation(
    @ColorInt private val background: Int,
) : BitmapTransformation() {
    /**
     * Joins the class name with the color's decimal value; hashCode and updateDiskCacheKey both
     * derive from this id.
     */
    private val id = ID + background

    private fun applyMatrix(inBitmap: Bitmap, targetBitmap: Bitmap, matrix: Matrix) {
        try {
            val canvas = Canvas(targetBitmap)
            // Filling first gives the background to any area the scaled image leaves uncovered
            // above and below.
            canvas.drawColor(background)
            canvas.drawBitmap(
                inBitmap, matrix, Paint(
                    Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG
                )
            )
            // Detaching the bitmap leaves the canvas with no reference to the result.
            canvas.setBitmap(null)
        } catch (e: Exception) {
            SELog.e("SEFitWidthTransformation", e.message, e, true)
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is SEFitWidthTransformation && other.background == background
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // 원본 비트맵 크기와 출력 크기가 같다면 바로 반환한다.
        if (toTransform.width == outWidth && toTransform.height == outHeight) {
            // The same bitmap is returned with no pooled copy and no background fill.
            return toTransform
        }

        // 너비에 맞춰 확대/축소하고 세로로 가운데 정렬한다.
        val matrix = Matrix()

        // Example: a 200x100 source drawn into 400x400 gives scale 2 and yOffset (400 - 200) * 0.5
        // = 100. A source taller than the output after scaling gets a negative offset and is
        // cropped equally at top and bottom.
        val scale = outWidth.toFloat() / toTransform.width
        val yOffset = (outHeight - toTransform.height * scale) * 0.5f
        matrix.setScale(scale, scale)
        matrix.postTranslate(0f, yOffset)

        // A null source config falls back to ARGB_8888.
        val result = pool[outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888]

        result.setHasAlpha(toTransform.hasAlpha())
        applyMatrix(toTransform, result, matrix)

        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray())
    }

    companion object {
        private const val ID =
            "com.navercorp.android.fennonia.editor.webtoon.SEFitWidthTransformation"
    }
}
