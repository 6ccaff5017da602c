/*
 * Models the webtoon list's add slot; the default timestamp makes instances built in different
 * milliseconds unequal.
 */
package com.navercorp.android.fennonia.editor.webtoon

data class SEWebtoonAdd(
    val containerRatio: String,
    val isLastItem: Boolean,
    val draggingMode: Boolean,
    val timestamp: Long = System.currentTimeMillis()
) : SEWebtoonItem(
    viewType = SEWebtoonItem.Type.Add
)
