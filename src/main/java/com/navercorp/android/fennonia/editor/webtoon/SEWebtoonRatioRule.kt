/*
 * Turns image sizes into "width:height" ratio strings for a webtoon layout. The shared ratio is
 * worked out lazily from the layout and, outside the Vertical layout, from whether any image is
 * portrait. Horizontal always uses that shared ratio. Other layouts keep it unless an image is
 * taller than a width:maxRatio strip.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.util.Size
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
internal data class SEWebtoonRatioRule(
    val layout: SEWebtoonLayout,
    private val imageSizes: List<Size>,
) {
    private val generalRatio: String by lazy {
        when (layout) {
            SEWebtoonLayout.Vertical -> "${maxRatio}:1"
            else -> {
                // An empty list, or any image taller than it is wide, gives 3:4, and all landscape
                // or square images give 1:1.
                if (imageSizes.isEmpty() || imageSizes.any { it.height > it.width }) {
                    "3:4"
                } else {
                    "1:1"
                }
            }
        }
    }

    fun ratioOf(size: Size): String {
        return when (layout) {
            SEWebtoonLayout.Horizontal -> generalRatio
            else -> {
                // Width 1000 allows a height of up to 200, so 1000×150 uses the shared ratio while
                // 1000×300 gives "1000:300".
                val imageMaxHeight =
                    size.width / maxRatio.toFloat()

                if (imageMaxHeight >= size.height) {
                    generalRatio
                } else {
                    "${size.width}:${size.height}"
                }
            }
        }
    }

    fun getRatioForLayout(): String {
        return when (layout) {
            SEWebtoonLayout.Horizontal -> generalRatio
            else -> "3:4"
        }
    }

    companion object {
        const val maxRatio = 5
    }
}
