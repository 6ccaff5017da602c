/*
 * Passes a layout and an image list on to updateWebtoonItems in swapped argument order.
 */
package com.navercorp.android.fennonia.editor.webtoon

suspend fun WebtoonEditorViewModel.updateItemsForLayout(it: SEWebtoonLayout, images: List<SEWebtoonImageData>) {
    this.updateWebtoonItems(images, it)
}
