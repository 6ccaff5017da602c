/*
 * Holds one webtoon image's id, path, width, height, background color and keep-image flag as an
 * immutable value.
 */
package com.navercorp.fennonia.core.viewholder.webtoon

import androidx.annotation.ColorInt

data class SEWebtoonComponentItem(
    val id: String,
    val path: String,
    val width: Int,
    val height: Int,
    @ColorInt val backgroundColor: Int,
    val alwaysKeepImage: Boolean,
)
