/*
 * Rebuilds the whole item list: one SEWebtoonRatioRule over all image sizes gives each image its
 * container ratio, drag state sets the flags, and a trailing add slot is appended before emitting.
 */
package com.navercorp.android.fennonia.editor.webtoon

suspend fun WebtoonEditorViewModel.emitWebtoonItems(layout: SEWebtoonLayout, images: List<SEWebtoonImageData>) {
    val sizes = images.map { it.size }
    val ratioRule = SEWebtoonRatioRule(layout, sizes)
    val items: List<SEWebtoonItem> = images
        .mapIndexed { index, imageData ->
            SEWebtoonImage(
                imageData = imageData,
                containerRatio = ratioRule.ratioOf(imageData.size),
                draggingMode = dragPosition.value != null,
                draggingTarget = dragPosition.value == index
            )
        }
        .plus(
            SEWebtoonAdd(
                containerRatio = ratioRule.getRatioForLayout(),
                isLastItem = images.isNotEmpty(),
                draggingMode = dragPosition.value != null
            )
        )
    _items.emit(items)
}
