/*
 * Turns picked gallery media into webtoon image data, keeping input order and dropping any item
 * whose path is null or blank or whose width or height is not positive. Each kept item takes the
 * model's current background color. Its size has width and height swapped when orientation is ±90
 * or ±270, so a 4000x3000 photo at orientation 90 becomes 3000x4000.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.util.Size
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import kotlin.math.abs

class ConvertToImageDataLambda(
    private val medias: List<Media>,
    private val model: SEWebtoonViewModel
) {
    suspend operator fun invoke(): List<SEWebtoonImageData> {
        return medias.mapNotNull { media ->
            return@mapNotNull media.path?.let { path ->
                if (path.isNotBlank() && media.width > 0 && media.height > 0) {
                    SEWebtoonImageData(
                        imagePath = path,
                        size = if (abs(media.orientation) == 90 || abs(media.orientation) == 270) {
                            // rotated by 90 or 270 degrees -> swapped
                            Size(media.height, media.width)
                        } else {
                            // not rotated sideways -> as is
                            Size(media.width, media.height)
                        },
                        backgroundColor = model.backgroundColor,
                    )
                } else {
                    null
                }
            }
        }
    }
}
