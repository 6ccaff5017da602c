/*
 * Holds an image's path, pixel size and background color; unless one is given, each instance gets
 * a fresh random UUID as id.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.util.Size
import androidx.annotation.ColorInt
import java.util.UUID

data class SEWebtoonImageData(
    val imagePath: String,
    val size: Size,
    @ColorInt
    val backgroundColor: Int,
    val componentId: String? = null,
    val id: String = UUID.randomUUID().toString()
)
