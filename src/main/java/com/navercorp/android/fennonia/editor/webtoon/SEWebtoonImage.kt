/*
 * Image-type list item pairing image data with its container aspect ratio and two drag flags.
 */
package com.navercorp.android.fennonia.editor.webtoon

data class SEWebtoonImage(
    val imageData: SEWebtoonImageData,
    val containerRatio: String,
    val draggingMode: Boolean,
    val draggingTarget: Boolean
) : SEWebtoonItem(SEWebtoonItem.Type.Image)
