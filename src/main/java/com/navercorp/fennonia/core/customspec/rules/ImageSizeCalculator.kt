/*
 * Converts an oembed component's reported size into a display size, filling in missing dimensions,
 * and maps an oembed type to a content mode.
 */
package com.navercorp.fennonia.core.customspec.rules

import app.document.component.OembedComponent
import com.navercorp.fennonia.core.utils.ImageSize
import com.navercorp.fennonia.core.utils.SEContentMode

open class ImageSizeCalculator {

    /**
     * Only "video" gives EXTEND; every other type gives null.
     */
    open fun resolveContentMode(type: String): SEContentMode? {
        return when (type) {
            "video" -> SEContentMode.EXTEND
            else -> null
        }
    }

    open fun calculateDisplaySize(component: OembedComponent): ImageSize {
        val originalWidth = component.originalWidth ?: 0
        val originalHeight = component.originalHeight ?: 0

        // 크기 정보가 없으면 기본 크기, 한쪽만 없으면 16:9 비율로 계산
        val (imageWidth, imageHeight) = when {
            originalWidth == 0 && originalHeight == 0 ->
                290 to 163

            // Null and zero are treated alike, so a height of 90 gives a width of (16*90)/9 = 160.
            originalWidth == 0 -> {
                ((16f * originalHeight) / 9f).toInt() to originalHeight
            }

            // A width of 320 gives a height of (9*320)/16 = 180; toInt drops any fraction.
            originalHeight == 0 -> {
                originalWidth to ((9f * originalWidth) / 16f).toInt()
            }

            else -> originalWidth to originalHeight
        }

        return ImageSize(imageWidth, imageHeight)
    }
}
