/*
 * Immutable data for one webtoon image item. Data-class equality over all six fields drives the
 * adapter's content diffing.
 */
package com.navercorp.android.fennonia.editor.viewholder.webtoon

import androidx.annotation.ColorInt

data class SEWebtoonComponentItem(
    val id: String,
    val path: String,
    val width: Int,
    val height: Int,
    @ColorInt val backgroundColor: Int,
    val alwaysKeepImage: Boolean,
)
