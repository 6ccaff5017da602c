/*
 * Turns picked gallery media into webtoon image data. It drops entries that lack a path or a
 * positive size, and gives each entry the view model's current background color.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.util.Size
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import kotlin.math.abs

fun WebtoonEditorViewModel.convertMediaToImageData(medias: List<Media>): List<SEWebtoonImageData> {
    return medias.mapNotNull { item ->
        val path = item.path
        if (path.isNullOrBlank() || item.width <= 0 || item.height <= 0) {
            return@mapNotNull null
        }

        // Quarter turns of either sign swap the sides, so a 1920x1080 item at -90 becomes
        // Size(1080, 1920).
        val size = if (abs(item.orientation) == 90 || abs(item.orientation) == 270) {
            Size(item.height, item.width)
        } else {
            Size(item.width, item.height)
        }

        SEWebtoonImageData(
            imagePath = path,
            size = size,
            backgroundColor = backgroundColor,
        )
    }
}
