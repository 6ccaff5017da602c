/*
 * Builds Glide request options for webtoon images, always adding SEFitWidthTransformation with the
 * given background color. The decode size is overridden only in vertical layout, and only when a
 * side exceeds 4096 px; it is then scaled down proportionally.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.util.Size

import androidx.annotation.ColorInt

import com.bumptech.glide.request.RequestOptions

import kotlin.math.roundToInt

object SEWebtoonGlideHelper {

    private const val MAX_IMAGE_SIZE = 4096F

    fun getWebtoonRequestOptions(
        layout: SEWebtoonLayout,
        originalSize: Size,
        @ColorInt backgroundColor: Int
    ): RequestOptions {
        val options = RequestOptions()

        // Vertical layout scales oversized images down to fit within MAX_IMAGE_SIZE
        return if (layout == SEWebtoonLayout.Vertical &&
            (originalSize.width > MAX_IMAGE_SIZE || originalSize.height > MAX_IMAGE_SIZE)
        ) {
            // The smaller ratio puts the longer side exactly on the limit and keeps the aspect
            // ratio. For example, 3000x8192 gives min(1.365, 0.5) = 0.5, which yields 1500x4096.
            val scale = minOf(
                MAX_IMAGE_SIZE / originalSize.width,
                MAX_IMAGE_SIZE / originalSize.height
            )
            options
                .override(
                    (originalSize.width * scale).roundToInt(),
                    (originalSize.height * scale).roundToInt()
                )
                .transform(SEFitWidthTransformation(backgroundColor))
        } else {
            options.transform(SEFitWidthTransformation(backgroundColor))
        }
    }
}
